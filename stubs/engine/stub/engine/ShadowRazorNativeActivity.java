// Stand-in for the raz0r native engine: RazorNativeActivity's native methods.
package stub.engine;

import com.tordeno.dev.raz0r.RazorNativeActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowActivity;

@Implements(RazorNativeActivity.class)
public class ShadowRazorNativeActivity extends ShadowActivity {
    /** A new process: the engine is loaded anew. */
    @Resetter
    public static void reset() {
        Engine.reset();
        RazorNativeActivity.NativeSideInitialised = false;
    }

    @Implementation protected static boolean NativeCreate(Object activity, Object assetManager) { Engine.record("NativeCreate", activity, assetManager); return false; }
    @Implementation protected static void NativeOnStart(Object activity) { Engine.record("NativeOnStart", activity); }
    @Implementation protected static void NativeOnResume(Object activity) { Engine.record("NativeOnResume", activity); }
    @Implementation protected static boolean NativeInit(int width, int height, Object activity) { Engine.record("NativeInit", width, height, activity); return true; }
    @Implementation protected static boolean NativeTick(Object activity) { Engine.record("NativeTick", activity); return true; }
    @Implementation protected static void NativeOnPause(Object activity) { Engine.record("NativeOnPause", activity); }
    @Implementation protected static void NativeOnStop(Object activity) { Engine.record("NativeOnStop", activity); }
    @Implementation protected static void NativeDestroy(Object activity) { Engine.record("NativeDestroy", activity); }
    @Implementation protected static void NativeOnRestart(Object activity) { Engine.record("NativeOnRestart", activity); }
    @Implementation protected static void HardwareBackButtonPressed() { Engine.record("HardwareBackButtonPressed"); }
    @Implementation protected static void NativeReloadGL(int width, int height) { Engine.record("NativeReloadGL", width, height); }
    @Implementation protected static void NativeSurfaceChanged(int width, int height) { Engine.record("NativeSurfaceChanged", width, height); }
    @Implementation protected static void NativeTouchEvent(int action, float x, float y, int pointerId, boolean uiOwnsTouch) { Engine.record("NativeTouchEvent", action, x, y, pointerId, uiOwnsTouch); }
    @Implementation protected static void HandleDialogBoxResult(int resultId, boolean yes) { Engine.record("HandleDialogBoxResult", resultId, yes); }
    @Implementation protected static boolean GetAppWantsToShowDebugOutput() { Engine.record("GetAppWantsToShowDebugOutput"); return true; }
    @Implementation protected static void PickImageFromGalleryResult(boolean success, String filename) { Engine.record("PickImageFromGalleryResult", success, filename); }
    @Implementation protected static void onTordenoEditTextResult(String text) { Engine.record("onTordenoEditTextResult", text); }
    @Implementation protected static void GooglePlus_Native_OnActivityResult(Object activity, int requestCode, int resultCode, Object data) { Engine.record("GooglePlus_Native_OnActivityResult", activity, requestCode, resultCode, data); }
}
