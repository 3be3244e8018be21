/*
 * Checks the text box that LaunchTextBoxPopup opens as a TextEnter activity, and the gallery pick
 * that PickImageFromGallery starts, through the results each one sends to Engine.calls. The popup
 * is tested in two steps: the started intent is taken from MainActivity's shadow, and a TextEnter
 * is built from it, so the popup's settings reach it only through that intent. Gallery results are
 * delivered by hand with receiveResult. A picked image's bytes come from the content resolver and
 * are written to the destination path.
 */
package com.tordeno.dev.raz0r;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.tordeno.dev.mahjongg.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.engine.Engine;

/** Text entry and the gallery image. */
@RunWith(RobolectricTestRunner.class)
public class TextEntryAndGalleryTest {
    /**
     * Walks the view tree depth first, parent before children, so find returns the first match in
     * that order.
     */
    private static void collect(View view, List<View> views) {
        views.add(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), views);
    }

    /**
     * Returns the first view of the given type, or null when there is none.
     */
    private static <T extends View> T find(Activity activity, Class<T> type) {
        List<View> views = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), views);
        for (View v : views) if (type.isInstance(v)) return type.cast(v);
        return null;
    }

    /**
     * The tests pass password and number as 0 or 1, and the fifth argument is always 0 here.
     */
    private static ActivityController<TextEnter> openTextEnter(String start, int password, int number, int maxLength) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.LaunchTextBoxPopup(start, "Your name", "Type here", password, 0, number, maxLength);
        // LaunchTextBoxPopup only starts an activity. The test checks that the intent targets
        // TextEnter and builds that activity from it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TextEnter.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(TextEnter.class, intent).setup();
    }

    @Test
    public void typedTextReachesTheEngineWhenDoneIsPressed() {
        ActivityController<TextEnter> controller = openTextEnter("Lin", 0, 0, 8);
        TordenoEditText field = find(controller.get(), TordenoEditText.class);
        // The title is the first child of the field's parent.
        assertEquals("Your name", ((TextView) ((ViewGroup) field.getParent()).getChildAt(0)).getText().toString());
        assertEquals("Type here", field.getHint().toString());
        assertEquals("Lin", field.getText().toString());

        field.setText("Lin Wei");
        Engine.calls.clear();
        // The button finishes the activity, and the engine gets the field's current text, not the
        // start text. The result is checked once the activity has paused.
        find(controller.get(), Button.class).performClick();
        assertTrue(controller.get().isFinishing());
        controller.pause();

        assertEquals(Arrays.asList("onTordenoEditTextResult(Lin Wei)"), Engine.calls("onTordenoEditTextResult"));
    }

    @Test
    public void theFieldKeepsItsLengthAndMode() {
        // A maxLength of 4 cuts both the start text and any later text: 123456789 becomes 1234 and
        // 98765 becomes 9876. number 1 gives a numeric input type.
        TordenoEditText number = find(openTextEnter("123456789", 0, 1, 4).get(), TordenoEditText.class);
        assertEquals("1234", number.getText().toString());
        number.setText("98765");
        assertEquals("9876", number.getText().toString());
        assertEquals(InputType.TYPE_CLASS_NUMBER, number.getInputType());

        // password 1 gives text input with the password variation.
        TordenoEditText password = find(openTextEnter("", 1, 0, 20).get(), TordenoEditText.class);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());
    }

    @Test
    public void aPickedImageIsCopiedToTheDestination() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        File dest = new File(activity.getFilesDir(), "avatar.png");
        // Any bytes will do, since the copy is compared byte for byte.
        byte[] image = { (byte) 0x89, 'P', 'N', 'G', 1, 2, 3 };
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The shadow resolver returns these bytes for the picked URI.
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(image));

        // PickImageFromGallery returns true once the picker has been started with
        // REQUEST_PHOTO_PICKER, and the result is delivered back under that code.
        assertTrue(activity.PickImageFromGallery(dest.getPath()));
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RazorNativeActivity.REQUEST_PHOTO_PICKER, request.requestCode);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picked));

        // After an OK result with data, the file at dest holds exactly the picked bytes, and the
        // engine gets true with the path.
        assertArrayEquals(image, Files.readAllBytes(dest.toPath()));
        assertEquals(Arrays.asList("PickImageFromGalleryResult(true, " + dest.getPath() + ")"), Engine.calls("PickImageFromGalleryResult"));
    }

    @Test
    public void aCancelledPickReportsFalse() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.PickImageFromGallery("/nowhere/avatar.png");
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // A cancelled result and an OK result with no data each report false once, with the
        // requested path.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent());

        assertEquals(Arrays.asList("PickImageFromGalleryResult(false, /nowhere/avatar.png)", "PickImageFromGalleryResult(false, /nowhere/avatar.png)"),
                Engine.calls("PickImageFromGalleryResult"));
    }
}
