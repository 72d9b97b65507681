/*
 * Shows the saved picture from AppHelper.final_bitmap and offers home, gallery and share actions.
 * Leaving through home or back first tries a preloaded interstitial ad. If the ad is ready it is
 * shown, and its close callback continues to BackScreen; otherwise BackScreen runs at once and
 * returns to MainActivity with the screens above it cleared. IsHome only decides whether this
 * screen finishes before or after MainActivity is started. decodeFile loads a file downsampled by
 * a power of two.
 */
package com.garnoro.snap.msqrd;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.garnoro.snap.msqrd.ad.AppHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FinalPage extends Activity {
    /**
     * Taken from the bitmap's pixel size, not from the screen.
     */
    int widthScreen, heightScreen;
    ImageView imageView;
    boolean IsHome =false;

    //////////////////******Admob******//////////////
    AdView admob_banner_view;
    AdRequest banner_adRequest;
    InterstitialAd admob_interstitial;
    AdRequest interstial_adRequest;
    ////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any failure, such as a null final_bitmap, is swallowed after the layout is set, so the
        // screen still opens.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_final_page);
            LoadAd();
            imageView = (ImageView) findViewById(R.id.squreImageView);
            imageView.setImageBitmap(AppHelper.final_bitmap);
            widthScreen=AppHelper.final_bitmap.getWidth();
            heightScreen=AppHelper.final_bitmap.getHeight();

            ViewGroup.LayoutParams params1 = imageView.getLayoutParams();
            params1.width = widthScreen;
            params1.height = heightScreen;

        } catch (Exception e) {
            e.toString();
        }
    }
    private void LoadAd() {
        admob_banner_view = (AdView) findViewById(R.id.banner_ad);
        banner_adRequest = new AdRequest.Builder().build();
        admob_banner_view.loadAd(banner_adRequest);

        // Loaded up front so the ad can be ready when the user leaves; its close callback resumes
        // navigation.
        admob_interstitial = new InterstitialAd(FinalPage.this);
        admob_interstitial.setAdUnitId(AppHelper.admob_interstial_ad_unit);
        admob_interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int i) {

            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Navigation waits until the ad is closed.
                BackScreen();
            }
        });
        admob_interstitial.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the interstitial only when it has loaded; a null or unready ad goes straight to
     * BackScreen.
     */
    private void BackPressedAd() {
        if (admob_interstitial != null) {
            if (admob_interstitial.isLoaded()) {
                admob_interstitial.show();
            } else {
                BackScreen();
            }
        } else {
            BackScreen();
        }
    }

    protected void BackScreen() {
        try {
            // Both branches bring back MainActivity, clearing the screens above it, and finish this
            // screen; IsHome only changes which happens first.
            if(IsHome==true){
                finish();
                Intent i=new Intent(getApplicationContext(),MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }else {
                Intent i=new Intent(getApplicationContext(),MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Marks the home route, so BackScreen finishes this screen before starting MainActivity.
     */
    public void onHome(View v) {
        IsHome=true;
        BackPressedAd();
    }

    /**
     * Opens the gallery and closes this screen without showing the ad.
     */
    public void onFolder(View v) {
        Intent i = new Intent(getApplicationContext(), GalleryActivity.class);
        startActivity(i);
        finish();
    }

    public void onShare(View v) {
        Bitmap bit = AppHelper.final_bitmap;
        // Inserts the bitmap into the shared media store to get a URI that other apps can read,
        // then offers it through a chooser.
        String pathofBmp = MediaStore.Images.Media.insertImage(getContentResolver(), bit, "title", null);
        // Null when the media store can't take the picture; there is then nothing to share.
        if (pathofBmp == null) {
            Toast.makeText(getApplicationContext(), "The image could not be shared.", Toast.LENGTH_SHORT).show();
            return;
        }
        Uri bmpUri = Uri.parse(pathofBmp);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/png");
        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
        startActivity(Intent.createChooser(shareIntent, "My Photo"));
    }

    /**
     * First reads only the image bounds, then doubles the scale while one more halving would keep
     * both sides at least 340. Example: a 1400x1000 image gives scale 2 and decodes at 700x500,
     * because a further halving gives 350x250 and 250 is under 340. Returns null on IOException or
     * when decoding fails.
     */
    public Bitmap decodeFile(File f) {
        Bitmap b = null;

        try {
            //Decode image size
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            FileInputStream fis = new FileInputStream(f);
            BitmapFactory.decodeStream(fis, null, options);
            fis.close();

            int IMAGE_MAX_SIZE = 340;
            int scale = 1;
            while (true) {
                if (options.outWidth / scale / 2 >= IMAGE_MAX_SIZE && options.outHeight / scale / 2 >= IMAGE_MAX_SIZE)
                    scale *= 2;
                else
                    break;
            }

            //Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            fis = new FileInputStream(f);
            b = BitmapFactory.decodeStream(fis, null, o2);
            fis.close();
        } catch (IOException e) {
        }

        return b;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The back route uses the non-home order: MainActivity is started before this screen
        // finishes.
        IsHome =false;
        BackPressedAd();
    }

}
