/*
 * Robolectric tests for static and instance helpers spread over several classes.
 * ActivityEdit.toSharpen tints a picture and pads it to a square, and FinalPage.decodeFile reads a
 * file at reduced size. loadBitmapFromView, which three activities each have, gives null for a
 * view without size, and FontAdapter offers one cell per font.
 */
package com.garnoro.snap.msqrd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    Context context = RuntimeEnvironment.getApplication();

    @Test
    public void toSharpenTintsIntoSquareAndDecodeFileDownsamples() throws Exception {
        Bitmap tinted = ActivityEdit.toSharpen(EditActivityTest.solid(100, 60, Color.WHITE), "#FF0000");
        assertEquals(100, tinted.getHeight());
        // Inside the 100 by 60 source the pixel takes the tint; the exact expected value is
        // rgb(255, 0, 1), so any change to the tint arithmetic fails here.
        assertEquals(Color.rgb(255, 0, 1), tinted.getPixel(50, 30));
        // Row 80 lies below the source's 60 rows, in the padding that makes the picture 100 by
        // 100, so it stays transparent.
        assertEquals(Color.TRANSPARENT, tinted.getPixel(50, 80));

        File big = tmp.newFile("big.png");
        try (FileOutputStream out = new FileOutputStream(big)) {
            EditActivityTest.solid(1400, 800, Color.RED).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Built without setup(), so decodeFile must work before the activity is created.
        FinalPage page = Robolectric.buildActivity(FinalPage.class).get();
        // A 1400-pixel-wide file decodes 700 wide, halved once.
        assertEquals(700, page.decodeFile(big).getWidth());
        // A file that does not exist gives null, not an exception.
        assertNull(page.decodeFile(new File(tmp.getRoot(), "missing.png")));
    }

    @Test
    public void viewThatCannotBeCapturedGivesNull() {
        // A new View is never measured or laid out, so its size is zero and none of the three can
        // capture it.
        assertNull(EditActivity.loadBitmapFromView(new View(context)));
        assertNull(ActivityEdit.loadBitmapFromView(new View(context)));
        assertNull(EffectPage.loadBitmapFromView(new View(context)));
    }

    @Test
    public void fontAdapterShowsAaInEachFont() {
        FontAdapter adapter = new FontAdapter(context);
        assertEquals(2, adapter.getCount());
        TextView sans = (TextView) adapter.getView(0, null, null);
        TextView serif = (TextView) adapter.getView(1, null, null);
        assertEquals("Aa", sans.getText().toString());
        // Different text widths for "Aa" show that the two cells use different typefaces.
        assertNotEquals(sans.getPaint().measureText("Aa"), serif.getPaint().measureText("Aa"), 0.01f);
    }
}
