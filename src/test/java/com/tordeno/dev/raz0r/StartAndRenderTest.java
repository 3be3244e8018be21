/*
 * Checks how MainActivity starts, forwards its lifecycle, draws frames and passes on touches and
 * keys, by reading the calls in Engine.calls. Robolectric runs no GL thread, so the tests call
 * Raz0rView's onSurfaceCreated, onSurfaceChanged and onDrawFrame themselves, in the order a device
 * would. Views are reached through the static RazorNativeActivity.framelayout, where the GL view
 * is child 0 and a boot image is child 1 until the engine is initialised. Queued runnables and
 * touch events reach the engine only at the next onDrawFrame.
 */
package com.tordeno.dev.raz0r;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.android.billingclient.api.PlayStore;
import com.tordeno.dev.mahjongg.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.engine.Engine;

/** The start, the lifecycle, the render loop and input. */
@RunWith(RobolectricTestRunner.class)
public class StartAndRenderTest {
    /**
     * Keeps only the lifecycle calls and strips each to its name, so the order can be compared
     * without arguments or the calls in between.
     */
    private static List<String> lifecycle() {
        List<String> found = new ArrayList<>();
        // The name must be followed directly by '(', and the substring up to the first '(' leaves
        // just the name.
        for (String call : Engine.calls) if (call.matches("Native(Create|OnStart|OnResume|OnPause|OnStop|OnRestart|Destroy)\\(.*")) found.add(call.substring(0, call.indexOf('(')));
        return found;
    }

    @Test
    public void startShowsTheBootImageOverTheGLViewAndForwardsTheLifecycle() {
        // gold is registered here rather than gems, so the state list at the end names noads and
        // gold.
        PlayStore.addProduct("noads", "inapp", "1.99");
        PlayStore.addProduct("gold", "inapp", "0.99");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // setup runs create, start and resume, and each one is forwarded in that order.
        assertEquals(Arrays.asList("NativeCreate", "NativeOnStart", "NativeOnResume"), lifecycle());

        assertTrue(RazorNativeActivity.framelayout.getChildAt(0) instanceof Raz0rView);
        ImageView boot = (ImageView) RazorNativeActivity.framelayout.getChildAt(1);
        // The boot image is checked by the resource id it was built from and by its background
        // colour.
        assertEquals(0x7f0800fe, shadowOf(boot.getDrawable()).getCreatedFromResId());
        assertEquals(0xffe4c799, ((ColorDrawable) boot.getBackground()).getColor());
        // The first child of the ad mediator's banner layer starts hidden (GONE).
        assertEquals(View.GONE, activity.m_AdMediator.getBannerLayer().getChildAt(0).getVisibility());

        activity.m_IAP.AddProduct("noads");
        activity.m_IAP.AddProduct("gold");
        // Finalize comes before the clear, so only the calls from the run below are compared.
        activity.m_IAP.Finalize();
        Engine.calls.clear();
        // Besides the lifecycle calls, this run gives exactly one false state per product, since
        // nothing was bought.
        controller.pause().stop().restart().resume().pause().stop().destroy();

        assertEquals(Arrays.asList("NativeOnPause", "NativeOnStop", "NativeOnRestart", "NativeOnStart", "NativeOnResume",
                "NativeOnPause", "NativeOnStop", "NativeDestroy"), lifecycle());
        assertEquals(Arrays.asList("onIAP_UpdateState(noads, false)", "onIAP_UpdateState(gold, false)"), Engine.calls("onIAP_UpdateState"));
    }

    private static Raz0rView glView() {
        return (Raz0rView) RazorNativeActivity.framelayout.getChildAt(0);
    }

    @Test
    public void firstSurfaceInitialisesTheEngineAndALaterOneReloadsGL() {
        Robolectric.buildActivity(MainActivity.class).setup();
        Raz0rView view = glView();

        // At the first surface, the first size change initialises the engine with that size,
        // removes the boot image from child 1 and reports the size.
        view.onSurfaceCreated(null, null);
        view.onSurfaceChanged(null, 320, 400);
        assertEquals(Arrays.asList("NativeInit(320, 400, MainActivity)"), Engine.calls("NativeInit"));
        assertFalse(RazorNativeActivity.framelayout.getChildAt(1) instanceof ImageView);
        assertEquals(Arrays.asList("NativeSurfaceChanged(320, 400)"), Engine.calls("NativeSurfaceChanged"));

        // After a size change, a new surface and a change again, the engine is not initialised a
        // second time. The change after the new surface reloads GL with the size instead, and all
        // three changes are reported.
        view.onSurfaceChanged(null, 400, 320);
        view.onSurfaceCreated(null, null);
        view.onSurfaceChanged(null, 400, 320);
        assertEquals(1, Engine.calls("NativeInit").size());
        assertEquals(Arrays.asList("NativeReloadGL(400, 320)"), Engine.calls("NativeReloadGL"));
        assertEquals(3, Engine.calls("NativeSurfaceChanged").size());
    }

    @Test
    public void eachFrameRunsTheQueuedRunnablesThenTicks() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The runnable is queued before the clear and the marker, and the expected list shows it
        // runs once, inside the first frame, ahead of that frame's tick.
        activity.RunOnGLThread(() -> Engine.calls.add("queued"));
        Engine.calls.clear();
        Engine.calls.add("before");

        glView().onDrawFrame(null);
        glView().onDrawFrame(null);

        assertEquals(Arrays.asList("before", "queued", "NativeTick(MainActivity)", "NativeTick(MainActivity)"), Engine.calls);
    }

    @Test
    public void touchesReachTheEngineAtTheNextFrame() {
        Robolectric.buildActivity(MainActivity.class).setup();
        Raz0rView view = glView();

        // Two pointers with ids 0 and 5. The DOWN event has a pointer count of 1, so it carries
        // only the first pointer.
        MotionEvent.PointerProperties[] props = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
        props[0].id = 0;
        props[1].id = 5;
        MotionEvent.PointerCoords[] coords = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
        coords[0].x = 10; coords[0].y = 20;
        coords[1].x = 30; coords[1].y = 40;
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        // Pointer index 1 is shifted into the action's index bits, so the pointer going down is
        // the second one, id 5.
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        // Nothing reaches the engine until a frame runs.
        assertTrue(Engine.calls("NativeTouchEvent").isEmpty());

        // At the frame, DOWN and POINTER_DOWN each send their own pointer as action 0, MOVE sends
        // every pointer as action 2, and POINTER_UP sends only the lifted pointer, id 5, as action
        // 1.
        view.onDrawFrame(null);
        assertEquals(Arrays.asList(
                "NativeTouchEvent(0, 10.0, 20.0, 0, false)",
                "NativeTouchEvent(0, 30.0, 40.0, 5, false)",
                "NativeTouchEvent(2, 10.0, 20.0, 0, false)",
                "NativeTouchEvent(2, 30.0, 40.0, 5, false)",
                "NativeTouchEvent(1, 30.0, 40.0, 5, false)"), Engine.calls("NativeTouchEvent"));
    }

    @Test
    public void backMenuAndHomeKeysGoToTheEngine() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Back, menu and home are each consumed (true) and reported as HardwareBackButtonPressed.
        // The other key is not, hence a count of 3, and back does not finish the activity.
        for (int key : new int[] { KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_HOME })
            assertTrue(activity.onKeyUp(key, new KeyEvent(KeyEvent.ACTION_UP, key)));
        activity.onKeyUp(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));

        assertEquals(3, Engine.calls("HardwareBackButtonPressed").size());
        assertFalse(activity.isFinishing());
    }
}
