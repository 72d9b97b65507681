/*
 * Records the screen size, and on a button tap remembers which button was used and opens the
 * system image picker. When the result comes back, the chosen picture is decoded and scaled so its
 * larger side equals the screen width. It is stored in Constant.startBmp, and the editor matching
 * the remembered button is started.
 */
package com.garnoro.snap.msqrd;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Start screen: the user picks one of the two editors, then a photo from the device's pictures.
 * The photo, scaled to fit a square as wide as the screen, becomes Constant.startBmp.
 */
public class MainActivity extends Activity {
    static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // onActivityResult scales by displayWidth, so it must be set here before any pick returns.
        Constant.displayWidth = metrics.widthPixels;
        Constant.displayHeight = metrics.heightPixels;
    }

    public void onPick(View v) {
        // The clicked view's id decides the editor later: btnMasks opens EditActivity, and any
        // other id opens ActivityEdit.
        Constant.selectedId = v.getId();
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null) {
            return;
        }
        try {
            InputStream in = getContentResolver().openInputStream(data.getData());
            Bitmap picked = BitmapFactory.decodeStream(in);
            in.close();
            // Using the width as both bounds fits the picture in a width-by-width square. On a
            // 1080-wide screen, a 2000x1000 photo gets min(0.54, 1.08) = 0.54 and becomes
            // 1080x540. Smaller pictures are scaled up the same way.
            float scale = Math.min((float) Constant.displayWidth / picked.getWidth(),
                    (float) Constant.displayWidth / picked.getHeight());
            Constant.startBmp = Bitmap.createScaledBitmap(picked, Math.round(picked.getWidth() * scale),
                    Math.round(picked.getHeight() * scale), true);
            startActivity(new Intent(this, Constant.selectedId == R.id.btnMasks ? EditActivity.class : ActivityEdit.class));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
