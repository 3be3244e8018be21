// Stand-in for the raz0r native engine: GPGPlayer's native method.
package stub.engine;

import com.tordeno.dev.raz0r.GPGPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GPGPlayer.class)
public class ShadowGPGPlayer {
    @Implementation protected static void Native_GPGS_SearchCallback(String id, String displayName) { Engine.record("Native_GPGS_SearchCallback", id, displayName); }
}
