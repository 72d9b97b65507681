/*
 * Shows Constant.startBmp at its own pixel size and lets the user stack stickers on it, chosen
 * from two galleries backed by Constant.snapSrc and Constant.msqrdSrc. Each sticker is a full-size
 * StickerView added to mainLayout. Exactly one sticker, mCurrentView, is in edit mode, and the
 * opacity seek bar acts on it alone. Finishing renders mainLayout into AppHelper.donebitmap and
 * opens EffectPage. If an interstitial is loaded, that navigation waits for the ad to close;
 * otherwise it happens at once. Back asks whether to keep the image: yes takes the same capture
 * path without the ad, and no returns to MainActivity.
 */
package com.garnoro.snap.msqrd;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.garnoro.snap.msqrd.ad.AppHelper;
import com.garnoro.snap.msqrd.view.StickerView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

@SuppressLint("NewApi")
public class EditActivity extends Activity {

	/**
	 * Stickers in the order they were added, with onTop moving one to the end; it is kept in step
	 * with mainLayout's children on add and delete.
	 */
	private ArrayList<View> mViews;
	/**
	 * The sticker in edit mode, or null when none exists or the current one was deleted; the seek
	 * bar, OnDone and the save dialog all read it.
	 */
	public static StickerView mCurrentView;
	RelativeLayout mainLayout,galley_cap_layout,galley_msqrd_layout,relSeekBar;
	ImageView mainImg;
	/**
	 * Despite the names, these hold the base bitmap's pixel size, not the screen's.
	 */
	public static int widthScreen;
	public static int heightScreen;
	Gallery galleryCap,galleryMsqrd;
	int mAlpha=6; 
	AdRequest interstial_adRequest;
	InterstitialAd admob_interstitial;
	Typeface mtTypeface;
	SeekBar seekBar;
	Dialog localDialog;
	/**
	 * Set by saveImg to the full path of the last JPEG it wrote.
	 */
	static String savedPath; 
	File destination ;
	boolean isPresent ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_edit);
	
			// Started first so the interstitial has the whole editing session to load before
			// OnDone checks it.
			LoadAd();
			// A mounted external card selects a public folder under its root; otherwise an
			// app-private directory is used.
			isPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
			if (isPresent) {
				
				  destination = new File(Environment.getExternalStorageDirectory() + "/" +
						  this.getString(R.string.account_name) + "/" +
						  this.getString(R.string.folder_name));
				
				if (!destination.exists())
				{
					destination.mkdirs();
				}
			} else {
				
				// getDir creates only the outer directory; saveImg creates the inner folder on
				// demand with mkdirs.
				destination = new File(getDir(this.getString(R.string.account_name), MODE_PRIVATE), this.getString(R.string.folder_name));
				    
			}
			
		    mtTypeface = Typeface.createFromAsset(getAssets(), "calibril.ttf");
		    mViews = new ArrayList<View>();
			mainLayout = (RelativeLayout)findViewById(R.id.mainLayout);
			mainImg = (ImageView)findViewById(R.id.mainImg);
			// startBmp must be set before this activity starts; if it is null, getWidth throws and
			// the catch below skips all remaining setup.
			mainImg.setImageBitmap(Constant.startBmp);
			widthScreen = Constant.startBmp.getWidth();
			heightScreen = Constant.startBmp.getHeight();
			
			// Both the image and its container take the bitmap's pixel size, so a capture of
			// mainLayout has the same dimensions as the photo.
			ViewGroup.LayoutParams layoutParams = mainImg.getLayoutParams();
	        layoutParams.width = widthScreen;
	        layoutParams.height = heightScreen;
	        
	        ViewGroup.LayoutParams layoutParams1 = mainLayout.getLayoutParams();
	        layoutParams1.width = widthScreen;
	        layoutParams1.height = heightScreen;
	        		
			galley_cap_layout = (RelativeLayout)findViewById(R.id.galley_cap_layout);
			galley_msqrd_layout = (RelativeLayout)findViewById(R.id.galley_msqrd_layout);
			relSeekBar = (RelativeLayout)findViewById(R.id.relSeekBar);
			
			
			galleryCap =(Gallery)findViewById(R.id.gallery_Cap);
			galleryCap.setSpacing(20);
			// Both galleries share one adapter class, and each click listener indexes the same
			// array its adapter was given.
			galleryCap.setAdapter(new GalleryCapAdapter(this,Constant.snapSrc));
			
			galleryMsqrd =(Gallery)findViewById(R.id.gallery_Msqrd);
			galleryMsqrd.setSpacing(20);
			galleryMsqrd.setAdapter(new GalleryCapAdapter(this,Constant.msqrdSrc));
			
			galleryCap.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
					// The resource is decoded again on every tap, so tapping one item twice adds
					// two independent stickers.
					Bitmap bit = BitmapFactory.decodeResource(getResources(),
							Constant.snapSrc[position]);
					addStickerView(bit);
									
				}
			});
			galleryMsqrd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Bitmap bit = BitmapFactory.decodeResource(getResources(),
							Constant.msqrdSrc[position]);
					addStickerView(bit);
										
				}
			});
			seekBar = (SeekBar)findViewById(R.id.seekBar);
			// Progress 0 maps to alpha 0.8 in onProgressChanged, the starting opacity for a
			// sticker.
			seekBar.setProgress(0);
			seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					// With no current sticker, onProgressChanged changes nothing, so this toast is
					// the only feedback.
					if(mCurrentView==null)
					{
						Toast.makeText(getApplicationContext(), "Please, add sticker first...",
								 Toast.LENGTH_SHORT).show();	
					}
					
				}
				
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
					
				}
				
				// Progress 0 gives alpha 0.8 and progress 3 gives 0.5; other stickers keep
				// whatever alpha they had.
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					// higher progress makes the current sticker more transparent
					float pos=(float) (8-progress)/10;
					
					if(mCurrentView!=null)
					{
						mCurrentView.setAlpha(pos);
					}
					
				}
			});
			
		} catch (Exception e) {
			e.printStackTrace();
			
		}		
		
	}
	/**
	 * Toggles the first gallery and always hides the second, so these two toggles never leave both
	 * galleries open.
	 */
	public void OnFlag(View v){
	
		galley_msqrd_layout.setVisibility(View.GONE);
		if(galley_cap_layout.getVisibility()==View.VISIBLE)
		{
			galley_cap_layout.setVisibility(View.GONE);
		}
		else{
			galley_cap_layout.setVisibility(View.VISIBLE);
			}
	}
	/**
	 * Hides both galleries before toggling the seek bar panel.
	 */
	public void OnOpacity(View v){
		
		galley_cap_layout.setVisibility(View.GONE);
		galley_msqrd_layout.setVisibility(View.GONE);
		if(relSeekBar.getVisibility()==View.VISIBLE)
		{
			relSeekBar.setVisibility(View.GONE);
		}
		else{
			relSeekBar.setVisibility(View.VISIBLE);
			}
	}	
	public void OnMsqrd(View v){
	
		galley_cap_layout.setVisibility(View.GONE);
		if(galley_msqrd_layout.getVisibility()==View.VISIBLE)
		{
			galley_msqrd_layout.setVisibility(View.GONE);
		}
		else{
			galley_msqrd_layout.setVisibility(View.VISIBLE);
			}
	}
	/**
	 * Takes the current sticker out of edit mode before the capture, so it is rendered as it looks
	 * when not being edited.
	 */
	public void OnDone(View v){

		try {
			if(mCurrentView!=null)
			{
				mCurrentView.setInEdit(false);
			}
			// EffectPage receives the composed image through this static field.
			AppHelper.donebitmap = loadBitmapFromView(mainLayout);
						
			// When the ad is shown, navigation is deferred to onAdClosed in LoadAd; a failed load
			// leaves isLoaded false, so the else branch runs.
			if(admob_interstitial.isLoaded()){
				admob_interstitial.show();
			}
			else{
				
				Intent i = new Intent(getApplicationContext(), EffectPage.class);
				startActivity(i);
				finish();
			}			
			
		} catch (Exception e) {
			e.printStackTrace();
		}		
		
		
	}
	
	/**
	 * Runs on Back. Yes repeats OnDone's capture but skips the ad; no discards the edits and opens
	 * MainActivity.
	 */
	public void SaveDialog() {
		try {

			localDialog = new Dialog(EditActivity.this);
			localDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			localDialog.setContentView(R.layout.custom_dialog);
			TextView txtmsg = (TextView) localDialog.findViewById(R.id.txtmsg);
			txtmsg.setText("Would you like to save this image?");
			txtmsg.setTypeface(mtTypeface);
			Button yes = (Button) localDialog.findViewById(R.id.btyes);
			Button no = (Button) localDialog.findViewById(R.id.btno);

			yes.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					localDialog.dismiss();
					
					try {

						if(mCurrentView!=null)
						{
							mCurrentView.setInEdit(false);
						}
						AppHelper.donebitmap = loadBitmapFromView(mainLayout);
						
						Intent i = new Intent(getApplicationContext(), EffectPage.class);
						startActivity(i);
						finish();
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			no.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					localDialog.dismiss();
					Intent i =new Intent(getApplicationContext(), MainActivity.class);
					startActivity(i);
					finish();
				}
			});

			Window window = localDialog.getWindow();
			window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			window.setGravity(Gravity.CENTER);

			// The dialog is not shown once the activity is finishing, since its window may already
			// be gone.
			if (!isFinishing()) {
				localDialog.show();
			}

		} catch (Exception e) {
			e.toString();
		}
	}
	/**
	 * An unmeasured view is measured, laid out at the origin and drawn at that size; a laid-out
	 * view is drawn at its current size. Any exception, such as a zero width rejected by
	 * createBitmap, yields null. A 720×960 layout gives an ARGB_8888 bitmap of 2,764,800 bytes.
	 */
	public static Bitmap loadBitmapFromView(View view)
	{
		Bitmap bitmap = null;
		try {

			if (view.getMeasuredHeight() <= 0) {
				view.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				
				bitmap = Bitmap.createBitmap(view.getMeasuredWidth(),
						view.getMeasuredHeight(),Bitmap.Config.ARGB_8888);
				
				Canvas canvas = new Canvas(bitmap);
				view.layout(0, 0, view.getMeasuredWidth(),
						view.getMeasuredHeight());
				view.draw(canvas);
			} else {
				bitmap = Bitmap.createBitmap(view.getWidth(),
						view.getHeight(), Bitmap.Config.ARGB_8888);

				Canvas canvas = new Canvas(bitmap);
				// Lays the view out again at its existing bounds, so its position on screen is
				// unchanged; draw paints in the view's local coordinates, so the canvas origin is
				// its top-left corner.
				view.layout(view.getLeft(), view.getTop(),
						view.getRight(), view.getBottom());
				view.draw(canvas);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			bitmap = null;
		}
		return bitmap;
	}
	/**
	 * Writes the bitmap as a JPEG into destination. For example, "a.jpg" becomes destination +
	 * "/a.jpg", stored in savedPath.
	 */
	public void saveImg(Bitmap bitmap, String fileName) {
		if (!destination.exists()) {
			destination.mkdirs();
		}
	
		try {
			
			savedPath = destination.toString() + "/"+ fileName;
			
			FileOutputStream fileOutputStream = new FileOutputStream(
					savedPath);
			BufferedOutputStream bos = new BufferedOutputStream(
					fileOutputStream);
			// Quality 100 is the highest JPEG setting, trading file size for detail.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
			bos.close();
		} catch (FileNotFoundException e) {
			Log.w("TAG", "Error saving image file: " + e.getMessage());
		} catch (IOException e) {
			Log.w("TAG", "Error saving image file: " + e.getMessage());
		}
		// Runs even when the write failed, using whatever savedPath now holds.
		RefreshGallery(savedPath);
	}
	/**
	 * From KitKat on, a single-file media scan is requested; on earlier versions a MEDIA_MOUNTED
	 * broadcast with the file URI is sent instead.
	 */
	public void RefreshGallery(String path) {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

			Intent mediaScanIntent = new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

			File f = new File(path);

			Uri contentUri = Uri.fromFile(f);

			mediaScanIntent.setData(contentUri);

			sendBroadcast(mediaScanIntent);      
			            
		} else {

			File f = new File(path);

			sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,Uri.fromFile(f)));
			
		}
		
	}
	/**
	 * Each new sticker covers the whole layout, is appended to mViews, drawn on top and made
	 * current, and the previous current sticker leaves edit mode.
	 */
	private void addStickerView(Bitmap bit) {
		try {
			final StickerView stickerView = new StickerView(this);
			stickerView.setBitmap(bit);
			stickerView.setOperationListener(new StickerView.OperationListener() {
				@Override
				public void onDeleteClick() {
					mViews.remove(stickerView);
					mainLayout.removeView(stickerView);
					// Only the current sticker shows its delete handle, so none is current now.
					mCurrentView = null;
				}

				@Override
				public void onEdit(StickerView stickerView) {
					// mCurrentView is null after the current sticker was deleted.
					if (mCurrentView != null) {
						mCurrentView.setInEdit(false);
					}
					mCurrentView = stickerView;
					mCurrentView.setInEdit(true);
				}

				@Override
				public void onTop(StickerView stickerView) {
					// Only the list order changes here; mainLayout's child order is not touched.
					// With [A,B,C], onTop(A) gives [B,C,A], and onTop(C) returns early because C
					// is already last.
					int position = mViews.indexOf(stickerView);
					if (position == mViews.size() - 1) {
						return;
					}
					StickerView stickerTemp = (StickerView) mViews.remove(position);
					mViews.add(mViews.size(), stickerTemp);
				}
			});
			// Filling the parent makes each sticker's area match mainLayout, the region that is
			// captured.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
			mainLayout.addView(stickerView, lp);
			mViews.add(stickerView);
			// Puts the newest sticker above all earlier ones in drawing order.
			stickerView.bringToFront();
			setCurrentEdit(stickerView);
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	/**
	 * Keeps at most one sticker in edit mode by turning off the previous one before marking the
	 * new one.
	 */
	private void setCurrentEdit(StickerView stickerView) {
		try {
			if (mCurrentView != null) {
				mCurrentView.setInEdit(false);
			}
			mCurrentView = stickerView;
			stickerView.setInEdit(true);
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	/**
	 * Replaces the default finish with the save prompt.
	 */
	@Override
	public void onBackPressed() {
		SaveDialog();
	}	
    /**
     * Loads one interstitial per activity instance. Closing it continues to EffectPage, just as
     * OnDone's other branch does. The loaded and failed callbacks do nothing, so a failed load
     * only means OnDone navigates directly.
     */
    private void LoadAd(){
		  admob_interstitial = new InterstitialAd(EditActivity.this);
			admob_interstitial.setAdUnitId(AppHelper.admob_interstial_ad_unit);
			admob_interstitial.setAdListener(new AdListener() 
			{
			  @Override
			  public void onAdLoaded() {
		     }
			  @Override
			  public void onAdFailedToLoad(int errorCode) {
				
			}
		   @Override
			  public void onAdClosed() {
				   Intent i = new Intent(EditActivity.this,EffectPage.class);
				   startActivity(i);           
				   finish();
				   
			 }
		   });
	        AdRequest adRequest = new AdRequest.Builder().build();
	        admob_interstitial.loadAd(adRequest);
		  } 
    }
