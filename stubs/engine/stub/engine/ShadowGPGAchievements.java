// Stand-in for the raz0r native engine: GPGAchievements' native method.
package stub.engine;

import com.tordeno.dev.raz0r.GPGAchievements;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GPGAchievements.class)
public class ShadowGPGAchievements {
    @Implementation protected static void Native_GPGS_GotAchievementsCallback(int count) { Engine.record("Native_GPGS_GotAchievementsCallback", count); }
}
