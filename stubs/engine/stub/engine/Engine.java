// Stand-in for the raz0r native engine (libapp, not in this repository): the record of every call
// the Java side makes into it, in order, with its arguments. The shadows beside this file take the
// native methods under Robolectric; they hold no game rules.
package stub.engine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Engine {
    /** Each call as "Name(arg, arg)"; objects other than strings, numbers and booleans by class name. */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    /** Product ids the engine consumes when their purchase completes. */
    public static final Set<String> consumable = Collections.synchronizedSet(new HashSet<>());

    static void record(String name, Object... args) {
        StringBuilder call = new StringBuilder(name).append('(');
        for (int i = 0; i < args.length; i++) {
            Object a = args[i];
            if (i > 0) call.append(", ");
            boolean plain = a == null || a instanceof String || a instanceof Number || a instanceof Boolean;
            call.append(plain ? String.valueOf(a) : a.getClass().getSimpleName());
        }
        calls.add(call.append(')').toString());
    }

    /** The calls of one name, in order. */
    public static List<String> calls(String name) {
        List<String> found = new ArrayList<>();
        synchronized (calls) {
            for (String c : calls) if (c.startsWith(name + "(")) found.add(c);
        }
        return found;
    }

    static void reset() {
        calls.clear();
        consumable.clear();
    }
}
