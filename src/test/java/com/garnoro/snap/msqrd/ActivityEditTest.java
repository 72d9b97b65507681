/*
 * Robolectric tests for the sticker editor ActivityEdit. They check that category buttons fill the
 * gallery from asset folders, that picks add stickers and strip rows, and that the delete handle
 * and strip rows act on the right sticker. They also check that pinch zoom stays off until the
 * background tap, and that done, or back followed by yes, opens EffectPage. open resets the static
 * current view and lock and supplies a 200x200 grey start picture, because these statics outlive
 * each activity.
 */
package com.garnoro.snap.msqrd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.garnoro.snap.msqrd.ad.AppHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ActivityEditTest {
    ActivityEdit activity;
    Gallery gallery;
    ViewGroup mainLayout, strip;

    @Before
    public void open() {
        // Without this reset, a sticker or lock left by an earlier test would carry over into the
        // new activity.
        ActivityEdit.mCurrentView = null;
        ActivityEdit.lock = false;
        Constant.startBmp = EditActivityTest.solid(200, 200, Color.GRAY);
        activity = Robolectric.buildActivity(ActivityEdit.class).setup().get();
        gallery = activity.findViewById(R.id.gallery1);
        mainLayout = activity.findViewById(R.id.mainLayout);
        // One child per added sticker; the tests count these as rows of the strip.
        strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.gallarytop)).getChildAt(0);
    }

    /** Picks sticker n from the MSQRD set. */
    void add(int n) {
        activity.findViewById(R.id.st1).performClick();
        // Passes n as both the position and the id. Idling the looper lets posted work run, so the
        // sticker and its row exist before any assertion.
        gallery.performItemClick(null, n, n);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds an event with one pointer per x,y pair, with ids 0, 1 and so on. For example,
     * touch(ACTION_MOVE, 10, 0, 30, 0) has two pointers 20 px apart.
     */
    static MotionEvent touch(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Two fingers spread from 40 to 120 px apart over the zoom layout's centre. */
    float pinch() {
        View zoom = activity.findViewById(R.id.zoomview);
        float c = zoom.getWidth() / 2f;
        // The pointer index goes in the action's index bits, so POINTER_DOWN and POINTER_UP refer
        // to the second finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        zoom.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, c - 20, c));
        zoom.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | second, c - 20, c, c + 20, c));
        // Once the zoom layout has the gesture, the first two-finger move only records the 80 px
        // span, and the second scales by 120 / 80 = 1.5. The test only requires a scale above 1.
        zoom.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, c - 40, c, c + 40, c));
        zoom.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, c - 60, c, c + 60, c));
        zoom.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | second, c - 60, c, c + 60, c));
        zoom.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, c - 60, c));
        return activity.findViewById(R.id.center_rel).getScaleX();
    }

    Bitmap lockIcon() {
        // The background ImageView's bitmap, which is expected while stickers are locked and null
        // after the background tap.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.background)).getDrawable()).getBitmap();
    }

    @Test
    public void categoryButtonsFillTheGalleryFromAssets() throws Exception {
        int[] buttons = {R.id.st1, R.id.st2, R.id.st3, R.id.st4};
        String[] folders = {"MSQRD", "Helmet", "Emoji", "Text Stickers"};
        for (int i = 0; i < 4; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(View.VISIBLE, gallery.getVisibility());
            // The gallery's count must equal the number of files in the matching asset folder,
            // whose name also serves as the failure message.
            assertEquals(folders[i], activity.getAssets().list(folders[i]).length, gallery.getAdapter().getCount());
            assertNotNull(((ImageItem) gallery.getAdapter().getItem(0)).bitmap);
        }
        assertEquals(View.GONE, activity.findViewById(R.id.horizontal).getVisibility());
    }

    @Test
    public void addedStickersFillTheStripAndLock() {
        add(0);
        View first = ActivityEdit.mCurrentView;
        add(1);
        assertEquals(2, strip.getChildCount());
        // mainLayout holds two other children besides the stickers, so two stickers make 4, and
        // one deletion leaves 3.
        assertEquals(4, mainLayout.getChildCount());
        assertNotNull(lockIcon());

        // The 96x96 pictures sit at 52..148: the delete handle of the current one is at (52, 52).
        ActivityEdit.mCurrentView.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 52, 52));
        assertEquals(1, strip.getChildCount());
        assertEquals(3, mainLayout.getChildCount());

        // The remaining row belongs to the first sticker, so clicking it makes that sticker
        // current again through gallarytop.
        strip.getChildAt(0).performClick();
        assertSame(first, ActivityEdit.mCurrentView);
    }

    @Test
    public void raisedStickerKeepsItsStripRow() {
        add(0);
        add(1);
        // Kept so the test can show that the deletion removed the raised sticker's own item, not
        // whichever item is last in the list.
        ImageItem second = AppHelper.worklist.get(1);
        strip.getChildAt(0).performClick();
        // Touching the first sticker raises it to the top; deleting it then removes its own row.
        ActivityEdit.mCurrentView.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        // The up ends the drag begun by the down, so the next down starts a new gesture on the
        // handle.
        ActivityEdit.mCurrentView.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 100, 100));
        ActivityEdit.mCurrentView.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 52, 52));
        assertEquals(1, AppHelper.worklist.size());
        assertSame(second, AppHelper.worklist.get(0));
    }

    @Test
    public void pinchZoomsOnlyAfterBackgroundTapUnlocks() {
        add(0);
        // While stickers are locked, the pinch leaves the scale at exactly 1.
        assertEquals(1f, pinch(), 0f);
        activity.findViewById(R.id.background).performClick();
        assertNull(lockIcon());
        // The same tap sets the static flag that hides lock marks on strip rows when they are
        // rebuilt.
        assertTrue(gridAnimalAdapter4.alllock);
        assertTrue(pinch() > 1f);
    }

    @Test
    public void doneCapturesStickersAndOpensEffectPage() {
        add(0);
        activity.findViewById(R.id.done).performClick();
        assertEquals(200, AppHelper.donebitmap.getWidth());
        // The centre pixel must carry the sticker's colour, which shows the sticker is part of the
        // captured picture.
        assertEquals(0xFFE53935, AppHelper.donebitmap.getPixel(100, 100));
        assertEquals(EffectPage.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backThenYesSavesJpegAndOpensEffectPage() {
        add(0);
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btyes).performClick();
        // Back followed by yes must write exactly one .jpg into this folder.
        File folder = new File(Environment.getExternalStorageDirectory(), "PhotoStickers/Saved");
        assertEquals(1, folder.list().length);
        assertTrue(folder.list()[0].endsWith(".jpg"));
        assertEquals(EffectPage.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The next editing session's strip starts empty.
        open();
        add(0);
        assertEquals(1, strip.getChildCount());
    }
}
