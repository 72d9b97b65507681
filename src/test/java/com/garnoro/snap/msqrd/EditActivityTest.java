/*
 * Robolectric tests for the mask editor EditActivity over a 300x300 grey photo. They check that
 * the panel buttons keep at most one gallery or the opacity bar visible, and that gallery taps
 * draw stickers over the photo. Touches move, resize, raise and delete stickers following
 * StickerView's rules, the opacity bar sets alpha, and done, or back followed by yes, opens
 * EffectPage. Pixels are read by rendering mainLayout, which holds one child besides the stickers.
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
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.SeekBar;

import com.garnoro.snap.msqrd.ad.AppHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {
    static final int PHOTO = Color.GRAY;
    EditActivity activity;
    ViewGroup mainLayout;

    /**
     * Also supplies the start pictures for the other test classes.
     */
    static Bitmap solid(int w, int h, int color) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    @Before
    public void open() {
        // Clears the static current sticker, which would otherwise survive from an earlier test.
        EditActivity.mCurrentView = null;
        Constant.startBmp = solid(300, 300, PHOTO);
        activity = Robolectric.buildActivity(EditActivity.class).setup().get();
        mainLayout = activity.findViewById(R.id.mainLayout);
    }

    /** Taps item n of a gallery, as the user picks a snap or mask. */
    void pick(int gallery, int n) {
        ((Gallery) activity.findViewById(gallery)).performItemClick(null, n, n);
        // Runs posted work so the new sticker is in place before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    boolean touch(View v, int action, float x, float y) {
        // Returns whether the view took the event. A false down from a sticker means the touch
        // goes on to the views beneath it.
        boolean taken = v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        return taken;
    }

    int pixel(int x, int y) {
        // Renders the whole layout, so the colour read is whatever is drawn topmost at that point.
        return EditActivity.loadBitmapFromView(mainLayout).getPixel(x, y);
    }

    @Test
    public void flagAndMsqrdShowAtMostOneGallery() {
        View cap = activity.findViewById(R.id.galley_cap_layout);
        View msqrd = activity.findViewById(R.id.galley_msqrd_layout);
        View bar = activity.findViewById(R.id.relSeekBar);
        activity.OnFlag(null);
        assertEquals(View.VISIBLE, cap.getVisibility());
        activity.OnMsqrd(null);
        assertEquals(View.VISIBLE, msqrd.getVisibility());
        assertEquals(View.GONE, cap.getVisibility());
        activity.OnFlag(null);
        assertEquals(View.GONE, msqrd.getVisibility());
        activity.OnOpacity(null);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.GONE, cap.getVisibility());
        activity.OnOpacity(null);
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(12, ((Gallery) activity.findViewById(R.id.gallery_Cap)).getAdapter().getCount());
        assertEquals(12, ((Gallery) activity.findViewById(R.id.gallery_Msqrd)).getAdapter().getCount());
    }

    @Test
    public void galleryTapsAddStickersOverThePhoto() {
        pick(R.id.gallery_Cap, 0);
        assertEquals(Color.RED, pixel(150, 150));
        pick(R.id.gallery_Msqrd, 1);
        // Subtracting 1 leaves out the photo's child, so two picks give 2.
        assertEquals(2, mainLayout.getChildCount() - 1);
        // The newest sticker is drawn over the earlier one, so its colour shows at the shared
        // centre.
        assertEquals(Color.rgb(255, 165, 0), pixel(150, 150));
        assertEquals(PHOTO, pixel(10, 10));
    }

    @Test
    public void stickersMoveScaleRaiseAndDelete() {
        pick(R.id.gallery_Cap, 0);
        View first = EditActivity.mCurrentView;
        pick(R.id.gallery_Msqrd, 8);
        View second = EditActivity.mCurrentView;
        // Both 64x64 pictures sit at 118..182. A touch outside a picture reaches the views below.
        assertFalse(touch(second, MotionEvent.ACTION_DOWN, 20, 20));

        // Drag the top sticker 60 px right: its picture now spans 178..242.
        touch(mainLayout, MotionEvent.ACTION_DOWN, 150, 150);
        touch(mainLayout, MotionEvent.ACTION_MOVE, 210, 150);
        touch(mainLayout, MotionEvent.ACTION_UP, 210, 150);
        // (125, 150) now lies outside the moved picture but inside the first one's 118..182, so
        // the first sticker's colour shows.
        assertEquals(Color.RED, pixel(125, 150));

        // The corner handle at (242, 182), dragged to twice its distance from the centre, doubles
        // the picture to 146..274.
        touch(mainLayout, MotionEvent.ACTION_DOWN, 242, 182);
        touch(mainLayout, MotionEvent.ACTION_MOVE, 274, 214);
        touch(mainLayout, MotionEvent.ACTION_UP, 274, 214);
        // (250, 195) lies inside the doubled picture's 146..274 by 86..214, but outside its old
        // bounds.
        assertEquals(Color.BLUE, pixel(250, 195));

        // Touching the first sticker makes it current and raises it.
        touch(mainLayout, MotionEvent.ACTION_DOWN, 130, 150);
        touch(mainLayout, MotionEvent.ACTION_UP, 130, 150);
        assertSame(first, EditActivity.mCurrentView);
        assertSame(first, mainLayout.getChildAt(mainLayout.getChildCount() - 1));

        // Its delete handle, at the picture's top left corner, removes it.
        touch(mainLayout, MotionEvent.ACTION_DOWN, 118, 118);
        assertEquals(1, mainLayout.getChildCount() - 1);
        // Index 1, because the photo's child stays at 0.
        assertSame(second, mainLayout.getChildAt(1));
    }

    @Test
    public void opacityBarSetsCurrentStickerAlphaOrAsksForOne() {
        SeekBar bar = activity.findViewById(R.id.seekBar);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // Stopping the bar with no current sticker only shows this message.
        assertEquals("Please, add sticker first...", ShadowToast.getTextOfLatestToast());

        pick(R.id.gallery_Cap, 0);
        bar.setProgress(3);
        assertEquals(0.5f, EditActivity.mCurrentView.getAlpha(), 0.001f);
    }

    @Test
    public void doneCapturesPhotoWithStickersAndOpensEffectPage() {
        pick(R.id.gallery_Cap, 0);
        activity.OnDone(null);
        assertEquals(300, AppHelper.donebitmap.getWidth());
        assertEquals(Color.RED, AppHelper.donebitmap.getPixel(150, 150));
        assertEquals(PHOTO, AppHelper.donebitmap.getPixel(10, 10));
        assertEquals(EffectPage.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAsksToSave() {
        pick(R.id.gallery_Cap, 0);
        // Cleared so the assertion below proves that the yes button set it again.
        AppHelper.donebitmap = null;
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btyes).performClick();
        assertEquals(Color.RED, AppHelper.donebitmap.getPixel(150, 150));
        assertEquals(EffectPage.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A fresh activity with no stickers, where back followed by no returns to MainActivity.
        open();
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btno).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
