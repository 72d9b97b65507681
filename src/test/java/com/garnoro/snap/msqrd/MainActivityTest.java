/*
 * Robolectric tests for MainActivity's photo pick. The pick helper builds the activity, clicks a
 * button and checks that a gallery pick was started. It then feeds a result back and returns the
 * shadow, so the test can see which screen opened next. The scaled picture lands in the static
 * Constant.startBmp, and its size is checked against Constant.displayWidth.
 */
package com.garnoro.snap.msqrd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Builds a new activity on every call, so each pick starts from a clean intent queue.
     */
    private ShadowActivity pick(int button, int result, Intent data) {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(button).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent picker = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        // Delivers the result to the activity as the answer to this very picker intent.
        shadow.receiveResult(picker, result, data);
        return shadow;
    }

    @Test
    public void pickedPhotoIsScaledToScreenWidthAndOpensTheChosenEditor() throws Exception {
        File photo = tmp.newFile("photo.png");
        // A 2:1 picture, so after scaling to the screen width the height must be half of it. For
        // example, a width of 480 gives 240.
        Bitmap wide = Bitmap.createBitmap(640, 320, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            wide.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent data = new Intent().setData(Uri.fromFile(photo));

        ShadowActivity masks = pick(R.id.btnMasks, Activity.RESULT_OK, data);
        assertEquals(EditActivity.class.getName(), masks.getNextStartedActivity().getComponent().getClassName());
        assertEquals(Constant.displayWidth, Constant.startBmp.getWidth());
        assertEquals(Constant.displayWidth / 2, Constant.startBmp.getHeight());

        // The same photo through the other button must open the other editor.
        ShadowActivity stickers = pick(R.id.btnStickers, Activity.RESULT_OK, data);
        assertEquals(ActivityEdit.class.getName(), stickers.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelledPickStaysOnStartScreen() {
        // Cleared first, because the other test leaves a bitmap here; null afterwards then proves
        // that a cancelled pick stores nothing.
        Constant.startBmp = null;
        ShadowActivity shadow = pick(R.id.btnMasks, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());
        assertNull(Constant.startBmp);
    }
}
