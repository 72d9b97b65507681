/*
 * Lets the user pick one of seventeen GPUImage colour filters for the picture in
 * AppHelper.donebitmap, then save the result. The first time the effect strip is opened it is
 * filled with thumbnails. An Original entry is added first on the UI thread, then one entry for
 * each filtered 100x100 copy as the library's listener delivers it. Tapping a filter entry
 * re-renders the full-size source with the matching filter from fList and shows it. The save
 * dialog can capture the displayed layout, write it as a JPEG to external storage, pass it to
 * FinalPage through AppHelper.final_bitmap and close this screen.
 */
package com.garnoro.snap.msqrd;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.garnoro.snap.msqrd.ad.AppHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IF1977Filter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFAmaroFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFBrannanFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFEarlybirdFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFHefeFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFHudsonFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFInkwellFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFLomoFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFLordKelvinFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFNashvilleFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFRiseFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFSierraFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFSutroFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFToasterFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFValenciaFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFWaldenFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFXprollFilter;

public class EffectPage extends Activity {

    /**
     * Container that is captured as the saved picture; onCreate sizes it to the source bitmap's
     * pixel dimensions.
     */
    RelativeLayout mainLayout;
    Dialog localDialog;
    ImageView main_img, sava_btn;
    ImageView effect_btn;

    Animation objAnimation;
    HorizontalScrollView HsList;
    /**
     * Unfiltered source; every thumbnail and every full-size filter is rendered from it, so
     * filters never stack.
     */
    private Bitmap mainBit;

    //////////////////******Admob******//////////////
    AdView admob_banner_view;
    AdRequest banner_adRequest;
    ////////////////////////////////
    ArrayList<FrameLayout> hsViewsFilterList = new ArrayList<FrameLayout>();
    /**
     * Checked before a thumbnail is posted to the UI thread and again inside the posted code;
     * while it is false, delivered thumbnails are dropped.
     */
    boolean addEffectThumbsAsync = true;
    // Filter Artwork
    ArrayList<LinearLayout> ivFilterEffect;
    /**
     * Row inside HsList that receives the thumbnail entries; an empty row is what triggers
     * building them.
     */
    LinearLayout llHsList;
    /**
     * Position in fList of the last applied filter, -1 until one is chosen; static, so it is
     * shared by all instances.
     */
    public static int filterIndex = -1;

    private EffectPage mContext;
    GPUImage mGpuImage;
    static String savedPath;
    private boolean isOn = true;
    File destination;
    boolean isPresent;

    /**
     * Counts the filter thumbnails added so far; it picks each entry's name from thumbName and
     * sets its tag.
     */
    int thumbIndex;
    /**
     * Display names in the same order as fList, 17 of each, so the nth delivered thumbnail is
     * labelled thumbName[n-1].
     */
    String[] thumbName = {"1977", "Amaro", "Brannan", "Earlybird", "Hefe", "Hudson", "Inkwell", "Lomo", "Lord Kelvin", "Nashville", "Rise", "Sierra", "Sutro", "Toaster", "Valencia", "Walden", "Xp roll"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.effect_page);
        // Must follow setContentView, because LoadAd looks up the banner view in the inflated
        // layout.
        LoadAd();

        main_img = (ImageView) findViewById(R.id.main_img);
        main_img.setImageBitmap(AppHelper.donebitmap);
        sava_btn = (ImageView) findViewById(R.id.sava_btn);
        mainLayout = (RelativeLayout) findViewById(R.id.stick_rel);
        ViewGroup.LayoutParams params1 = mainLayout.getLayoutParams();
        // The container and the image view are sized in raw pixels from the bitmap, not in dp; a
        // null donebitmap fails here.
        params1.width = AppHelper.donebitmap.getWidth();
        params1.height = AppHelper.donebitmap.getHeight();
        ViewGroup.LayoutParams params = main_img.getLayoutParams();
        params.width = AppHelper.donebitmap.getWidth();
        params.height = AppHelper.donebitmap.getHeight();

        effect_btn = (ImageView) findViewById(R.id.effect_btn);

        mainBit = AppHelper.donebitmap;
        // Must run before any thumbnail task, since both the background step and the apply handler
        // index fList.
        addFilters();
        // GPU IMAGE
        mContext = EffectPage.this;
        mGpuImage = new GPUImage(mContext);
        // Create Filter Artwork
        llHsList = (LinearLayout) findViewById(R.id.llhsList);
        // View Filter Artwork
        HsList = (HorizontalScrollView) findViewById(R.id.hsFilterList);
        // Keeps the strip drawn above its sibling views in the layout.
        HsList.bringToFront();

        effect_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the strip; thumbnails are built only while llHsList has no children, so
                // later openings reuse the existing entries.
                if (HsList.getVisibility() == View.GONE) {
                    HsList.setVisibility(View.VISIBLE);
                    if (llHsList.getChildCount() < 1) {
                        new addThumbToHs2().execute();
                    }
                } else {
                    HsList.setVisibility(View.GONE);
                }
            }
        });
        sava_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaveDialog();
            }
        });
    }

    /**
     * Requests a banner for the layout's banner view; no listener is set, so a failed load leaves
     * it empty without notice.
     */
    private void LoadAd() {
        admob_banner_view = (AdView) findViewById(R.id.banner_ad);
        banner_adRequest = new AdRequest.Builder().build();
        admob_banner_view.loadAd(banner_adRequest);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Captures mainLayout as drawn now, so the saved picture shows whichever filter is displayed,
     * then stores it for FinalPage and replaces this screen with it. saveImg reports nothing, so
     * FinalPage opens whether or not the file was written. An exception here is only printed and
     * leaves the user on this screen.
     */
    protected void BackScreen() {
        try {
            Bitmap finalBmp = loadBitmapFromView(mainLayout);
            AppHelper.final_bitmap = finalBmp;
            // The name is the current time in milliseconds, so saves made in different
            // milliseconds get distinct files.
            String filenm = String.valueOf(Calendar.getInstance().getTimeInMillis()) + ".jpg";
            saveImg(finalBmp, filenm);
            Intent i = new Intent(getApplicationContext(), FinalPage.class);
            startActivity(i);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a three-button dialog: yes saves and goes to FinalPage, no closes this screen without
     * saving, and cancel only dismisses the dialog. If building it throws, the exception is
     * discarded and no dialog appears.
     */
    public void SaveDialog() {
        try {
            localDialog = new Dialog(EffectPage.this, R.style.TransparentBackground);
            localDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            localDialog.setContentView(R.layout.dialog);
            Button yes = (Button) this.localDialog.findViewById(R.id.btyes);
            Button no = (Button) this.localDialog.findViewById(R.id.btno);
            Button cancle = (Button) this.localDialog.findViewById(R.id.btcancel);
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BackScreen();
                    localDialog.dismiss();
                }
            });
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    localDialog.dismiss();
                }
            });
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    localDialog.dismiss();
                }
            });
            this.localDialog.show();
        } catch (Exception e) {
            e.toString();
        }
    }


    /**
     * Writes the bitmap as a JPEG to external storage under account_name/folder_name, creating the
     * folders if needed. Errors are logged and swallowed, and the caller gets no result.
     */
    public void saveImg(Bitmap bitmap, String fileName) {

        String iconsStoragePath = Environment.getExternalStorageDirectory() + "/"
                + getString(R.string.account_name) + "/" + getString(R.string.folder_name);
        File sdIconStorageDir = new File(iconsStoragePath);
        if (!sdIconStorageDir.exists()) {
            sdIconStorageDir.mkdirs();
        }
        //Now creating file
        try {
            String filePath = sdIconStorageDir.toString() + "/" + fileName;

            FileOutputStream fileOutputStream = new FileOutputStream(filePath);
            BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);

            // JPEG has no alpha channel, so any transparency in the capture is lost; quality 100
            // keeps the most detail at the largest file size.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);

            bos.flush();
            bos.close();
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            Log.w("TAG", "Error saving image file: " + e.getMessage());
        } catch (IOException e) {
            Log.w("TAG", "Error saving image file: " + e.getMessage());
        }

    }

    /**
     * Renders a view into a new ARGB_8888 bitmap of its size, or returns null if anything throws.
     * A view that has not been measured yet is measured and laid out at the origin first;
     * otherwise it is redrawn at its current bounds.
     */
    public static Bitmap loadBitmapFromView(View view) {
        Bitmap bitmap = null;
        try {
            if (view.getMeasuredHeight() <= 0) {
                view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(bitmap);
                view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                view.draw(c);

            } else {
                bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight() , Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(bitmap);
                view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
                view.draw(c);
            }
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }


    // Artwork
    public void addFilters() {
        // This order fixes both the thumbnail order and the click mapping: the strip entry at
        // position i, after Original, applies fList[i-1].
        fList.add(new IF1977Filter(getApplicationContext()));
        fList.add(new IFAmaroFilter(getApplicationContext()));
        fList.add(new IFBrannanFilter(getApplicationContext()));
        fList.add(new IFEarlybirdFilter(getApplicationContext()));
        fList.add(new IFHefeFilter(getApplicationContext()));
        fList.add(new IFHudsonFilter(getApplicationContext()));
        fList.add(new IFInkwellFilter(getApplicationContext()));
        fList.add(new IFLomoFilter(getApplicationContext()));
        fList.add(new IFLordKelvinFilter(getApplicationContext()));
        fList.add(new IFNashvilleFilter(getApplicationContext()));
        fList.add(new IFRiseFilter(getApplicationContext()));
        fList.add(new IFSierraFilter(getApplicationContext()));
        fList.add(new IFSutroFilter(getApplicationContext()));
        fList.add(new IFToasterFilter(getApplicationContext()));
        fList.add(new IFValenciaFilter(getApplicationContext()));
        fList.add(new IFWaldenFilter(getApplicationContext()));
        fList.add(new IFXprollFilter(getApplicationContext()));

        // Resets the naming counter so that the first delivered thumbnail takes thumbName[0].
        thumbIndex = 0;

    }

    /**
     * Filters shared by the thumbnail job and the full-size apply handler; addFilters fills the
     * list once, from onCreate.
     */
    List<GPUImageFilter> fList = new ArrayList<GPUImageFilter>();

    /**
     * Adds the first strip entry: a 100x100 centre-cropped thumbnail of the unfiltered source,
     * labelled Original.
     */
    public void addDefaultThumb() {
        LinearLayout layout = new LinearLayout(getApplicationContext());
        LayoutParams lp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(lp);
        layout.setGravity(Gravity.CENTER);

        int padding = (int) getResources().getDimension(R.dimen.effect_thumb_padding);
        int paddingLeft = (int) getResources().getDimension(R.dimen.effect_thumb_paddingleft);
        layout.setPadding(paddingLeft, padding, paddingLeft, padding);

        View child = getLayoutInflater().inflate(R.layout.lay_thumb, null);

        LinearLayout fl = (LinearLayout) child.findViewById(R.id.llThumb);
        ImageView iv = (ImageView) child.findViewById(R.id.ivThumb);
        iv.setImageBitmap(ThumbnailUtils.extractThumbnail(mainBit, 100, 100));
        TextView tvEffect = (TextView) child.findViewById(R.id.tvEffectName);
        tvEffect.setText("Original");


        // Only the image in this entry restores the source; the handler on its container skips
        // position 0, so a tap elsewhere in the entry does nothing.
        iv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                main_img.setImageBitmap(mainBit);
            }
        });
        // Tag 0 marks the Original slot; filter entries take tags from 1 onward.
        fl.setTag(0);
        fl.setOnClickListener(onclickFilterApply);
        // Must be the first element of ivFilterEffect, because the apply handler treats position 0
        // as Original.
        ivFilterEffect.add(fl);
        layout.addView(child);
        // Assumes ivThumb's parent in lay_thumb is a FrameLayout; otherwise this cast throws.
        hsViewsFilterList.add((FrameLayout) iv.getParent());
        llHsList.addView(layout);
    }


    /**
     * Finds the tapped container by identity in ivFilterEffect, starting at 1 to skip Original,
     * and applies fList[i-1] to the full-size source. Example: the third filter entry sits at
     * position 3, so filterIndex becomes 2 and IFBrannanFilter is applied. The result replaces
     * AppHelper.tempbitmap and the displayed image.
     */
    OnClickListener onclickFilterApply = new OnClickListener() {
        @Override
        public void onClick(View v) {
            for (int i = 1; i < ivFilterEffect.size(); i++) {
                if (v == ivFilterEffect.get(i)) {

                    filterIndex = i - 1;
                    AppHelper.tempbitmap = mainBit;
                    mGpuImage.setFilter(fList.get(filterIndex));
                    mGpuImage.setImage(AppHelper.tempbitmap);
                    AppHelper.tempbitmap = mGpuImage.getBitmapWithFilterApplied();
                    main_img.setImageBitmap(AppHelper.tempbitmap);
                }
            }
        }
    };

    // Adds the filter thumbnails to the horizontal list
    private class addThumbToHs2 extends AsyncTask<Void, Void, Bitmap> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the background work, so the list is fresh and Original
            // is at position 0 before any filtered thumbnail arrives.
            ivFilterEffect = new ArrayList<LinearLayout>();
            addDefaultThumb();
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Resets the naming counter for the next build of the strip.
            thumbIndex = 0;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {

            // Filters a 100x100 copy, not the full image, to keep thumbnail rendering cheap. Each
            // result is delivered to response_listener.
            GPUImage.getBitmapForMultipleFilters(
                    ThumbnailUtils.extractThumbnail(mainBit, 100, 100), fList,
                    response_listener);

            // Nothing is returned here; the thumbnails reach the strip through response_listener
            // instead.
            return null;
        }
    }

    /**
     * Invoked by the library call made in doInBackground, once for each filtered thumbnail, so
     * building the views is posted to the UI thread.
     */
    GPUImage.ResponseListener<Bitmap> response_listener = new GPUImage.ResponseListener<Bitmap>() {

        @Override
        public void response(final Bitmap item) {
            if (addEffectThumbsAsync) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        LinearLayout layout = new LinearLayout(getApplicationContext());
                        LayoutParams lp = new LayoutParams(
                                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                        layout.setLayoutParams(lp);
                        layout.setGravity(Gravity.CENTER);

                        int padding = (int) getResources().getDimension(R.dimen.effect_thumb_padding);
                        int paddingLeft = (int) getResources().getDimension(R.dimen.effect_thumb_paddingleft);
                        layout.setPadding(paddingLeft, padding, paddingLeft, padding);

                        View child = getLayoutInflater().inflate(R.layout.lay_thumb, null);

                        LinearLayout fl = (LinearLayout) child.findViewById(R.id.llThumb);
                        ImageView iv = (ImageView) child.findViewById(R.id.ivThumb);
                        iv.setImageBitmap(item);
                        TextView tvEffect = (TextView) child.findViewById(R.id.tvEffectName);
                        // The name is looked up before the increment, so the first thumbnail gets
                        // thumbName[0] and tag 1, which is also its position in ivFilterEffect.
                        tvEffect.setText(thumbName[thumbIndex]);
                        thumbIndex += 1;
                        fl.setTag(thumbIndex);
                        fl.setOnClickListener(onclickFilterApply);
                        // Checked again on the UI thread, since the flag can change between
                        // posting and running.
                        if (addEffectThumbsAsync) {
                            ivFilterEffect.add(fl);
                            layout.addView(child);
                            hsViewsFilterList
                                    .add((FrameLayout) iv.getParent());
                            llHsList.addView(layout);

                        }

                    }
                });
            }
        }

    };

}
