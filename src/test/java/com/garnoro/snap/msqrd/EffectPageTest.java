/*
 * Robolectric tests for EffectPage, with a 120x120 reddish picture in AppHelper.donebitmap. The
 * effect button builds a strip of 18 entries: filters that change the shown picture, and an
 * Original entry that restores the exact starting bitmap. In the save dialog, yes writes a JPEG
 * and opens FinalPage, cancel only closes the dialog, and no finishes the screen.
 */
package com.garnoro.snap.msqrd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnoro.snap.msqrd.ad.AppHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EffectPageTest {
    EffectPage activity;
    Bitmap photo;

    @Before
    public void open() {
        photo = EditActivityTest.solid(120, 120, Color.rgb(200, 60, 60));
        // EffectPage reads its picture from this static, so it must be set before the activity is
        // built.
        AppHelper.donebitmap = photo;
        activity = Robolectric.buildActivity(EffectPage.class).setup().get();
    }

    Bitmap shown() {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.main_img)).getDrawable()).getBitmap();
    }

    Dialog saveDialog() {
        activity.findViewById(R.id.sava_btn).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void filterStripAppliesFiltersAndOriginalRestores() throws Exception {
        assertSame(photo, shown());
        activity.findViewById(R.id.effect_btn).performClick();
        ViewGroup strip = activity.findViewById(R.id.llhsList);
        // The strip fills in the background. The loop sleeps 50 ms and runs posted work up to 200
        // times, about 10 seconds, until 18 rows exist.
        for (int n = 0; n < 200 && strip.getChildCount() < 18; n++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(18, strip.getChildCount());
        assertEquals("Original", ((TextView) strip.getChildAt(0).findViewById(R.id.tvEffectName)).getText());
        assertEquals("Xp roll", ((TextView) strip.getChildAt(17).findViewById(R.id.tvEffectName)).getText());

        ((ViewGroup) strip.getChildAt(1)).getChildAt(0).performClick();
        Bitmap first = shown();
        assertFalse(first.sameAs(photo));
        ((ViewGroup) strip.getChildAt(7)).getChildAt(0).performClick();
        // A different filter must give a picture unlike both the first result and the start.
        assertFalse(shown().sameAs(first));
        assertFalse(shown().sameAs(photo));

        strip.getChildAt(0).findViewById(R.id.ivThumb).performClick();
        // assertSame requires the very same bitmap object, not an equal copy.
        assertSame(photo, shown());
    }

    @Test
    public void saveYesWritesJpegAndOpensFinalPage() {
        saveDialog().findViewById(R.id.btyes).performClick();
        File folder = new File(Environment.getExternalStorageDirectory(), "PhotoStickers/Saved");
        assertEquals(1, folder.list().length);
        // The saved picture keeps the 120 px width of donebitmap.
        assertEquals(120, AppHelper.final_bitmap.getWidth());
        assertEquals(FinalPage.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveCancelKeepsScreenAndNoClosesIt() {
        Dialog dialog = saveDialog();
        dialog.findViewById(R.id.btcancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        saveDialog().findViewById(R.id.btno).performClick();
        assertTrue(activity.isFinishing());
    }
}
