// The start: the host's part of running the program under Robolectric. It starts MainActivity,
// writes what is on screen to target/screen.png, plays the GL thread that Robolectric lacks (first
// surface, its size, a few frames), and prints the views on screen and the calls the engine saw.
// Run by: mvn -q test -Dtest=Launch
package stub.engine;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.tordeno.dev.mahjongg.MainActivity;
import com.tordeno.dev.raz0r.Raz0rView;
import com.tordeno.dev.raz0r.RazorNativeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();

        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Views on screen (written to target/screen.png):");
        printViews(decor, "  ");

        Raz0rView glView = (Raz0rView) RazorNativeActivity.framelayout.getChildAt(0);
        glView.onSurfaceCreated(null, null);
        glView.onSurfaceChanged(null, glView.getWidth(), glView.getHeight());
        for (int frame = 0; frame < 3; frame++) glView.onDrawFrame(null);
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Views on screen after the first frames:");
        printViews(decor, "  ");
        System.out.println("Calls the engine saw:");
        for (String call : Engine.calls) System.out.println("  " + call);
    }

    private static void printViews(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        System.out.println(indent + view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printViews(group.getChildAt(i), indent + "  ");
        }
    }
}
