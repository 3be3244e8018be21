// Stand-in for the raz0r native engine: AdMediationBase's native methods.
package stub.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.tordeno.dev.raz0r.AdMediationBase")
public class ShadowAdMediationBase {
    @Implementation protected static void AdEnded(int type, int answered) { Engine.record("AdEnded", type, answered); }
    @Implementation protected static void AdStarted(int type, int shown) { Engine.record("AdStarted", type, shown); }
}
