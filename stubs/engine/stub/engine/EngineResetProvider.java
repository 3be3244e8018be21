// Stand-in for the raz0r native engine: Robolectric calls this after each test, as for a new
// process, so the engine's @Resetter runs.
package stub.engine;

import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public class EngineResetProvider implements ShadowProvider {
    @Override
    public void reset(ClassTracker classTracker) {
        ShadowRazorNativeActivity.reset();
    }

    @Override
    public String[] getProvidedPackageNames() {
        return new String[0];
    }

    @Override
    public Collection<Map.Entry<String, String>> getShadows() {
        return Collections.emptyList();
    }
}
