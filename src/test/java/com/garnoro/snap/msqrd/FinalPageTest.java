/*
 * Robolectric tests for FinalPage and for GalleryActivity, which FinalPage opens. Before each
 * test, open() puts a 100 by 100 bitmap into the static AppHelper.final_bitmap and then builds
 * FinalPage, so the page has a picture to show and share. Tests call the click handlers directly
 * with a null view. They then read the started intents back from the Robolectric shadow, in the
 * order they were started. The gallery test writes JPEGs into PhotoStickers/Saved under external
 * storage and counts the grid's cells.
 */
package com.garnoro.snap.msqrd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;

import com.garnoro.snap.msqrd.ad.AppHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FinalPageTest {
    /**
     * Rebuilt by open() before each test, and again partway through the back-press test.
     */
    FinalPage activity;

    @Before
    public void open() {
        // Set before buildActivity, since the share test expects this very bitmap object in the
        // page's image view.
        AppHelper.final_bitmap = EditActivityTest.solid(100, 100, Color.BLUE);
        activity = Robolectric.buildActivity(FinalPage.class).setup().get();
    }

    /**
     * Each call takes the next queued intent off the shadow, so calls must follow the order in
     * which the page started activities. If nothing was started, getComponent() is called on null
     * and the test throws.
     */
    String next() {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsResultAndSharesItAsImageStream() {
        ImageView shown = activity.findViewById(R.id.squreImageView);
        // assertSame checks identity, so the page must show the shared bitmap itself, not a copy.
        assertSame(AppHelper.final_bitmap, ((BitmapDrawable) shown.getDrawable()).getBitmap());
        assertNotNull(activity.findViewById(R.id.banner_ad));

        // The handler gets a null view, so it must not read its argument.
        activity.onShare(null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the ACTION_SEND intent under EXTRA_INTENT, and the picture travels
        // as that intent's EXTRA_STREAM.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));

        // A picture the media store can't take is not shared, and the screen stays.
        AppHelper.final_bitmap = null;
        activity.onShare(null);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void folderOpensGalleryAndHomeOrBackReturnToStart() {
        activity.onFolder(null);
        assertEquals(GalleryActivity.class.getName(), next());
        activity.onHome(null);
        assertEquals(MainActivity.class.getName(), next());
        // A fresh page gives a fresh shadow, so the back press is checked apart from the intents
        // started above.
        open();
        activity.onBackPressed();
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The start screen below is brought back, not opened a second time.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void galleryShowsOneCellPerSavedJpeg() throws Exception {
        GridView grid = Robolectric.buildActivity(GalleryActivity.class).setup().get().findViewById(R.id.grid);
        assertEquals(0, grid.getAdapter().getCount());

        File folder = new File(Environment.getExternalStorageDirectory(), "PhotoStickers/Saved");
        folder.mkdirs();
        for (String name : new String[] {"1.jpg", "2.jpg"}) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
                AppHelper.final_bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        // A file that is not a JPEG, so the count of 2 below shows that only the .jpg files become
        // cells.
        new File(folder, "notes.txt").createNewFile();
        // A new gallery is built to pick up the files written after the first one was set up.
        grid = Robolectric.buildActivity(GalleryActivity.class).setup().get().findViewById(R.id.grid);
        assertEquals(2, grid.getAdapter().getCount());
        ImageView cell = (ImageView) grid.getAdapter().getView(0, null, grid);
        // The 100-pixel-wide source comes back 25 wide, so each cell shows a copy downsampled by
        // four.
        assertEquals(25, ((BitmapDrawable) cell.getDrawable()).getBitmap().getWidth());
    }
}
