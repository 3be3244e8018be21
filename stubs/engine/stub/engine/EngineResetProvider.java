// Stand-in for the raz0r native engine: Robolectric calls this after each test, as for a new
// process, so the engine's @Resetter runs and the stand-in store and game server start empty.
package stub.engine;

import com.android.billingclient.api.PlayStore;
import com.google.android.gms.games.GamesServer;

import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public class EngineResetProvider implements ShadowProvider {
    @Override
    public void reset(ClassTracker classTracker) {
        ShadowRazorNativeActivity.reset();
        PlayStore.reset();
        GamesServer.reset();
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
