/*
 * Activity for placing sticker overlays on the photo held in Constant.startBmp, then passing the
 * composed image on to EffectPage. onCreate loads an interstitial ad, fills the four static
 * sticker lists from asset folders, looks up views, sizes them and wires listeners. Tapping a
 * category button fills the gallery, and tapping a gallery item adds a StickerViewOverlay to
 * mainLayout. Each overlay is appended to the static mViews and its bitmap to AppHelper.worklist,
 * so the two lists must keep matching indices, because delete, bring-to-top and gallarytop index
 * one by the other. Done or the save dialog renders mainLayout into AppHelper.donebitmap before
 * EffectPage starts.
 */
package com.garnoro.snap.msqrd;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.garnoro.snap.msqrd.ad.AppHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;

public class ActivityEdit extends Activity {

	AdRequest interstial_adRequest;
	InterstitialAd admob_interstitial;

	/**
	 * Screen size in pixels, set in DisplayWidthHeight and public so other classes can read it.
	 */
	public static int widthScreen, heightScreen;
	String[] paths;
	AssetManager assets;
	InputStream stream;
	boolean isPresent;
	Dialog localDialog;
	File destination;

	RelativeLayout mainLayout, center_rel, layer_rel;
	ImageView done, main_iv;
	ImageView st1, st2, st3, st4;	

	boolean swithch = true;
	int color = Color.YELLOW;
	/**
	 * Selected sticker category, 1 to 4, set by the st1 to st4 buttons; the gallery item handler
	 * uses it to choose which AppHelper sticker list the tapped position indexes.
	 */
	int click;
	static ZoomLayout zoomview;
	/**
	 * Overlay views in stacking order, last is topmost; position i matches AppHelper.worklist
	 * position i.
	 */
	private static ArrayList<View> mViews = new ArrayList<View>();
	static HorizontalView horizontalview;
	Animation objAnimation;
	Gallery gallery;
	private HorizontalScrollView horizontalScrollView;
	/**
	 * The overlay currently in edit mode; the seek bar changes its alpha and the lock logic
	 * toggles it.
	 */
	public static StickerViewOverlay mCurrentView;
	SeekBar seekBar;

	private gridAnimalAdapter3 gridAdapter;
	private static gridAnimalAdapter4 gridAdapter4;
	static Bitmap icon;
	/**
	 * True while the lock icon is shown over the background and zooming is disabled; a tap on
	 * background clears it.
	 */
	static boolean lock = false;
	static ImageView background;
	boolean layout = true;
	static Activity activity;
	static String savedPath;


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_page);	

		LoadAd();

		assets = getAssets();
		activity=ActivityEdit.this;

		// mViews is static, so it outlives this activity. It is emptied here, with worklist that
		// indexes alongside it, so entries left over from an earlier instance are not indexed.
		mViews.clear();
		AppHelper.worklist.clear();
		
		ArraySticker1();
		ArraySticker2();
		ArraySticker3();
		ArraySticker4();

		CreateFolder();

		// Find must run before DisplayWidthHeight and Click, because both use the views it looks
		// up.
		Find();

		DisplayWidthHeight();

		Click();
	}

	public void NormalButton()
	{
		st1.setBackgroundResource(R.drawable.ic_mask);
		st2.setBackgroundResource(R.drawable.ic_helmet);
		st3.setBackgroundResource(R.drawable.ic_smiley);
		st4.setBackgroundResource(R.drawable.ic_sticker);
		done.setBackgroundResource(R.drawable.ic_next);
	}

	/**
	 * Loads every file under the "Text Stickers" asset folder into AppHelper.stickerlist4 as
	 * decoded bitmaps. The size check makes this run once per process, since the static list
	 * survives later instances of this activity. The other three ArraySticker methods do the same
	 * for their own folder and list.
	 */
	private void ArraySticker4() {

		if(AppHelper.stickerlist4.size() == 0){

			try {  
				paths = assets.list("Text Stickers");
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			int j = paths.length;
			for(int i=0; i<j;i++){
				ImageItem ld = new ImageItem();
				try {
					stream = assets.open("Text Stickers/"+paths[i]);
				} catch (IOException e) {
					e.printStackTrace();
				}        	           	
				try {
					Bitmap bmIcon = BitmapFactory.decodeStream(stream);
					ld.setbitmap(bmIcon);
					AppHelper.stickerlist4.add(ld);
					stream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Same as ArraySticker4, for the "Emoji" folder into stickerlist3.
	 */
	private void ArraySticker3() {

		if(AppHelper.stickerlist3.size() == 0){

			try {  
				paths = assets.list("Emoji");
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			int j = paths.length;
			for(int i=0; i<j;i++){
				ImageItem ld = new ImageItem();
				try {
					stream = assets.open("Emoji/"+paths[i]);
				} catch (IOException e) {
					e.printStackTrace();
				}        	           	
				try {
					Bitmap bmIcon = BitmapFactory.decodeStream(stream);
					ld.setbitmap(bmIcon);
					AppHelper.stickerlist3.add(ld);
					stream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Same as ArraySticker4, for the "Helmet" folder into stickerlist2.
	 */
	private void ArraySticker2() {

		if(AppHelper.stickerlist2.size() == 0){

			try {  
				paths = assets.list("Helmet");
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			int j = paths.length;
			for(int i=0; i<j;i++){
				ImageItem ld = new ImageItem();
				try {
					stream = assets.open("Helmet/"+paths[i]);
				} catch (IOException e) {
					e.printStackTrace();
				}        	           	
				try {
					Bitmap bmIcon = BitmapFactory.decodeStream(stream);
					ld.setbitmap(bmIcon);
					AppHelper.stickerlist2.add(ld);
					stream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Same as ArraySticker4, for the "MSQRD" folder into stickerlist1.
	 */
	private void ArraySticker1() {

		if(AppHelper.stickerlist1.size() == 0){

			try {  
				paths = assets.list("MSQRD");
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			int j = paths.length;
			for(int i=0; i<j;i++){
				ImageItem ld = new ImageItem();
				try {
					stream = assets.open("MSQRD/"+paths[i]);
				} catch (IOException e) {
					e.printStackTrace();
				}        	           	
				try {
					Bitmap bmIcon = BitmapFactory.decodeStream(stream);
					ld.setbitmap(bmIcon);
					AppHelper.stickerlist1.add(ld);
					stream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Sizes the photo view and mainLayout to the pixel size of Constant.startBmp, and makes the
	 * zoom view a square as wide as the screen. It relies on the fields set by Find.
	 */
	@SuppressWarnings("deprecation")
	private void DisplayWidthHeight() {

		Display display = getWindowManager().getDefaultDisplay();
		widthScreen = display.getWidth();
		heightScreen = display.getHeight();

		ViewGroup.LayoutParams params1 = main_iv.getLayoutParams();
		params1.width = Constant.startBmp.getWidth();
		params1.height = Constant.startBmp.getHeight();

		ViewGroup.LayoutParams params2 = mainLayout.getLayoutParams();
		params2.width = Constant.startBmp.getWidth();
		params2.height = Constant.startBmp.getHeight();

		ViewGroup.LayoutParams params3 = zoomview.getLayoutParams();
		params3.width = widthScreen;
		params3.height = widthScreen;
	}

	/**
	 * Tints a bitmap. LightingColorFilter multiplies each RGB channel by the matching channel of
	 * the parsed color and then adds the second argument. The input is drawn at the origin, so a
	 * source taller than it is wide loses its bottom rows, and a wider one leaves transparent rows
	 * below it.
	 */
	public static Bitmap toSharpen(Bitmap bitmap, String color) {

		int bmpWidth = bitmap.getWidth();

		// Output is square, sized by the source width
		Bitmap bmOut = Bitmap.createBitmap(bmpWidth,bmpWidth, Bitmap.Config.ARGB_8888);

		Canvas c = new Canvas(bmOut); 
		Paint paint = new Paint();

		// Color.parseColor throws IllegalArgumentException on an unrecognised color string, and
		// nothing here catches it.
		paint.setColorFilter(new LightingColorFilter(Color.parseColor(color), 1));

		c.drawBitmap(bitmap, 0, 0, paint);
		return bmOut; 
	} 

	/**
	 * Picks the target folder: a folder on external storage built from the account and folder name
	 * strings when storage is mounted, created if absent; otherwise a private app directory.
	 */
	private void CreateFolder() {

		isPresent = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
		if (isPresent) {
			destination = new File(Environment.getExternalStorageDirectory() +
					"/"+getString(R.string.account_name)+"/"+getString(R.string.folder_name));

			if (!destination.exists()) {
				destination.mkdirs();
			}       
		} else {
			destination = getDir(getString(R.string.app_name) ,MODE_PRIVATE);
		}

	}  


	/**
	 * Renders a view into a new ARGB bitmap. A view not yet measured is measured, laid out at the
	 * origin, then drawn. A measured view is drawn at its current size. Any exception, such as a
	 * zero width or height in createBitmap, gives null.
	 */
	public static Bitmap loadBitmapFromView(View view) {

		Bitmap bitmap = null;
		try {
			if ((view.getMeasuredHeight() <= 0)) {
				view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				bitmap = Bitmap.createBitmap(view.getMeasuredWidth(),view.getMeasuredHeight(),Bitmap.Config.ARGB_8888 );
				Canvas canvas = new Canvas(bitmap);
				view.layout(0,0,view. getMeasuredWidth(),view. getMeasuredHeight());
				view.draw(canvas);
			} else {
				bitmap = Bitmap.createBitmap(view.getWidth(),view.getHeight(), Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				view.layout(view.getLeft(),view.getTop(),view.getRight(),view.getBottom());
				view.draw(canvas);				
			}	        

		}catch (Exception e) {
			e.printStackTrace();
			bitmap = null;
		}
		return bitmap;
	}

	/**
	 * Creates an overlay for the bitmap, adds it to mainLayout at full size, appends it to mViews
	 * and makes it the current edit target. The caller must append the matching worklist entry
	 * right after, which the gallery item handler does.
	 */
	private void addStickerView(Bitmap bit) {

		try{

			final StickerViewOverlay stickerView = new StickerViewOverlay(this);

			stickerView.setBitmap(bit);

			stickerView.setOperationListener(new StickerViewOverlay.OperationListener() {

				@Override
				public void onDeleteClick() {

					// The index must be read from mViews before the view is removed from it,
					// because worklist is removed at that same index.
					int position = mViews.indexOf(stickerView);	
					AppHelper.worklist.remove(position);
					mViews.remove(stickerView);
					mainLayout.removeView(stickerView);

					// A fresh strip adapter is built over worklist and set on horizontalview, so
					// the strip shows the list after the removal.
					gridAdapter4 = new gridAnimalAdapter4(ActivityEdit.this, R.layout.stickergrid, AppHelper.worklist);
					gridAdapter4.notifyDataSetChanged();
					horizontalview.setAdapter(gridAdapter4); 

					// With no stickers left the lock overlay is cleared and zoom is turned back
					// on; otherwise the lock icon stays and zoom stays off.
					if(AppHelper.worklist.size()==0){
						background.setImageBitmap(null);
						mCurrentView.setboolean(true);
						zoomview.setIsZoomEnable(true);
						lock=false;
					}else{
						background.setImageBitmap(icon);
						mCurrentView.setboolean(false);
						zoomview.setIsZoomEnable(false);
						lock=true;
					}
				}

				@Override
				public void onEdit(StickerViewOverlay stickerView) {

					mCurrentView.setInEdit(false);
					mCurrentView = stickerView;
					mCurrentView.setInEdit(true);
				}

				@Override
				public void onTop(StickerViewOverlay stickerView) {

					// Moves the sticker to the end of mViews, which is the position gallarytop and
					// delete indexing treat as topmost. Its worklist entry and strip row move with it.
					int position = mViews.indexOf(stickerView);
					// Already topmost, so nothing moves. Example with three stickers a,b,c:
					// onTop(a) turns mViews into b,c,a, and worklist is rotated the same way.
					if (position == mViews.size() - 1) {
						return;
					}
					StickerViewOverlay stickerTemp = (StickerViewOverlay) mViews.remove(position);
					mViews.add(mViews.size(), stickerTemp);
					AppHelper.worklist.add(AppHelper.worklist.remove(position));
					gridAdapter4.notifyDataSetChanged();
				}
			});

			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			mainLayout.addView(stickerView, lp);
			mViews.add(stickerView);
			stickerView.bringToFront();
			setCurrentEdit(stickerView);

		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Moves edit mode from the previous overlay, if any, to the given one, so that only the chosen
	 * overlay is marked as being edited.
	 */
	private void setCurrentEdit(StickerViewOverlay stickerView) {

		try{
			if (mCurrentView != null) {
				mCurrentView.setInEdit(false);
			}
			mCurrentView = stickerView;
			stickerView.setInEdit(true);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	private void Click() {

		// Done: resets the zoom view and the button icons, deselects the current overlay, captures
		// mainLayout into AppHelper.donebitmap, then empties mViews and worklist. EffectPage then
		// starts at once, or from onAdClosed when an interstitial is loaded and shown.
		done.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				zoomview.setIsZoomOut();
				NormalButton();    
				if(mCurrentView!=null){
					mCurrentView.setInEdit(false);
				}
				AppHelper.donebitmap = loadBitmapFromView(mainLayout);
				mViews.clear();
				AppHelper.worklist.clear();

				if (admob_interstitial.isLoaded()){
					admob_interstitial.show();
				}
				else{
					Intent jit = new Intent(ActivityEdit.this, EffectPage.class);
					startActivity(jit);
					ActivityEdit.this.finish();
					ActivityEdit.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}
			}
		});
		// Category buttons: each deselects the current overlay, records its category in click,
		// shows the gallery via Sticker() and loads that category's list into it.
		st1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if(mCurrentView!=null){
					mCurrentView.setInEdit(false);
				}

				NormalButton();
				st1.setBackgroundResource(R.drawable.ic_mask);
				click = 1;
				swithch = true;
				Sticker();
				gridAdapter = new gridAnimalAdapter3(ActivityEdit.this, R.layout.stickergrid, AppHelper.stickerlist1);
				gallery.setAdapter(gridAdapter);
			}
		});
		st2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if(mCurrentView!=null){
					mCurrentView.setInEdit(false);
				}

				NormalButton();
				st2.setBackgroundResource(R.drawable.ic_helmet);
				click = 2;
				swithch = true;
				Sticker();
				gridAdapter = new gridAnimalAdapter3(ActivityEdit.this, R.layout.stickergrid, AppHelper.stickerlist2);
				gallery.setAdapter(gridAdapter);
			}
		});
		st3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if(mCurrentView!=null){
					mCurrentView.setInEdit(false);
				}

				NormalButton();
				st3.setBackgroundResource(R.drawable.ic_smiley);
				click = 3;
				swithch = true;
				Sticker();
				gridAdapter = new gridAnimalAdapter3(ActivityEdit.this, R.layout.stickergrid, AppHelper.stickerlist3);
				gallery.setAdapter(gridAdapter);
			}
		});
		st4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if(mCurrentView!=null){
					mCurrentView.setInEdit(false);
				}

				NormalButton();
				st4.setBackgroundResource(R.drawable.ic_sticker);
				click = 4;
				swithch = true;
				Sticker();
				gridAdapter = new gridAnimalAdapter3(ActivityEdit.this, R.layout.stickergrid, AppHelper.stickerlist4);
				gallery.setAdapter(gridAdapter);
			}
		});
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parrent, View arg1, int position,
					long arg3) {

				// Adding a sticker clears the strip adapter's all-locked flag, which the
				// background tap sets.
				gridAnimalAdapter4.alllock = false;

				ImageItem ld = new ImageItem();
				Bitmap textBit = null;

				// When click holds none of the values 1 to 6, textBit stays null and no overlay is
				// added, but a null entry is still appended to worklist.
				if(click == 1){
					textBit = AppHelper.stickerlist1.get(position).bitmap;
					addStickerView(textBit);
				}
				else if(click == 2){
					textBit = AppHelper.stickerlist2.get(position).bitmap;
					addStickerView(textBit);
				}
				else if(click == 3){
					textBit = AppHelper.stickerlist3.get(position).bitmap;
					addStickerView(textBit);
				}
				else if(click == 4){
					textBit = AppHelper.stickerlist4.get(position).bitmap;
					addStickerView(textBit);
				}
				else if(click == 5){
					textBit = AppHelper.stickerlist5.get(position).bitmap;
					addStickerView(textBit);
				}
				else if(click == 6){
					textBit = AppHelper.stickerlist6.get(position).bitmap;
					addStickerView(textBit);
				}

				ld.setbitmap(textBit);
				// Appended after addStickerView has appended to mViews, which keeps the two lists
				// on the same index.
				AppHelper.worklist.add(ld);

				gridAdapter4 = new gridAnimalAdapter4(ActivityEdit.this, R.layout.stickergrid, AppHelper.worklist);
				gridAdapter4.notifyDataSetChanged();
				horizontalview.setAdapter(gridAdapter4); 

				// After an add the list is never empty, so the else branch runs. It shows the lock
				// icon, marks the new overlay, disables zoom and sets lock.
				if(AppHelper.worklist.size()==0){
					background.setImageBitmap(null);
					mCurrentView.setboolean(true);
					zoomview.setIsZoomEnable(true);
					lock=false;
				}else{
					background.setImageBitmap(icon);
					mCurrentView.setboolean(false);
					zoomview.setIsZoomEnable(false);
					lock=true;
				}
			}
		});
	}

	/**
	 * Called with a position in the sticker strip. It makes the overlay at that mViews index the
	 * edit target and raises it above the others. It then shows the lock icon and turns zooming
	 * off, but leaves the lock field as it was.
	 */
	public static void gallarytop(int position){

		if(mCurrentView!=null){
			mCurrentView.setInEdit(false);
		}

		mCurrentView = (StickerViewOverlay) mViews.get(position);
		mCurrentView.setInEdit(true);    
		mCurrentView.bringToFront();
		gridAdapter4.notifyDataSetChanged();

		background.setImageBitmap(icon);
		mCurrentView.setboolean(false);   
		zoomview.setIsZoomEnable(false);
	}

	/**
	 * Hides the horizontal scroll view and shows the sticker gallery, whichever was visible
	 * before.
	 */
	protected void Sticker() {


		if (horizontalScrollView.getVisibility() == View.VISIBLE)
			horizontalScrollView.setVisibility(View.GONE);
		if (gallery.getVisibility() == View.GONE)
			gallery.setVisibility(View.VISIBLE);
	}

	/**
	 * Looks up all views and sets the gallery margin, the background, the lock icon and the
	 * listeners for the seek bar and background. It must run before DisplayWidthHeight and Click.
	 */
	private void Find() {

		zoomview = (ZoomLayout)findViewById(R.id.zoomview);
		center_rel = (RelativeLayout)findViewById(R.id.center_rel);
		main_iv = (ImageView)findViewById(R.id.main_iv);
		done = (ImageView)findViewById(R.id.done);

		layer_rel = (RelativeLayout)findViewById(R.id.layer_rel);
		st1 = (ImageView)findViewById(R.id.st1);
		st2 = (ImageView)findViewById(R.id.st2);
		st3 = (ImageView)findViewById(R.id.st3);
		st4 = (ImageView)findViewById(R.id.st4);
		gallery = (Gallery)findViewById(R.id.gallery1);    
		horizontalview = (HorizontalView)findViewById(R.id.gallarytop);

		gallery.setSpacing(10);

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int screenWidth = wm.getDefaultDisplay().getWidth();

		// Example: a 1080 px screen at density 3 gives itemWidth 150 and spacing 60, so margin =
		// 1080 - 150 - 120 = 810 and the left margin becomes -810.
		int galleryWidth = screenWidth;

		int itemWidth = getsize(50);

		int spacing = getsize(20);

		int margin = 0;

		// Negative left margin so the gallery items start at the left edge instead of centered
		if (galleryWidth <= itemWidth)
			margin = (galleryWidth/2) - (itemWidth/2) - spacing;
		else
			margin  = (galleryWidth - itemWidth - (2*spacing));

		ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams)gallery.getLayoutParams();
		mlp.setMargins(-margin, 0, 0, 0);       

		horizontalScrollView = (HorizontalScrollView)findViewById(R.id.horizontal);

		mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
		main_iv.setImageBitmap(Constant.startBmp);

		background = (ImageView)findViewById(R.id.background);
		
		@SuppressWarnings("deprecation")
		Drawable d = new BitmapDrawable(getResources(),Constant.startBmp);
		background.setBackgroundDrawable(d);

		icon = BitmapFactory.decodeResource(getResources(), R.drawable.lock);

		seekBar = (SeekBar)findViewById(R.id.seekBar);
		seekBar.setProgress(0);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {

				if (mCurrentView == null) {
					Toast.makeText(getApplicationContext(), "Please, add sticker first...", Toast.LENGTH_SHORT).show();
				}
			}
			public void onStartTrackingTouch(SeekBar seekBar) {

			}
			public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {

				// Maps progress to alpha with float division: progress 0 gives 0.8, and progress 3
				// gives 0.5.
				float pos = (float) (8 - progressValue) / 10;
				if (mCurrentView != null) {
					mCurrentView.setAlpha(pos);
				}
			}
		});

		// Tapping the background while locked clears the lock icon, re-enables zoom and marks all
		// strip items as locked through the adapter's static flag. When not locked the tap does
		// nothing.
		background.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if (lock) {
					if(mCurrentView!=null){
						mCurrentView.setInEdit(false);
					}   
					mCurrentView.setboolean(true);
					background.setImageBitmap(null);   
					zoomview.setIsZoomEnable(true);
					gridAnimalAdapter4.alllock = true;
					gridAdapter4.notifyDataSetChanged();
					lock = false;
				}
			}
		});
	}

	/**
	 * Converts dp to pixels with rounding: 50 dp at density 2.0 gives 50*2.0+0.5 = 100.5,
	 * truncated to 100.
	 */
	public int getsize(int sizeInDip) {

		DisplayMetrics dm = getResources().getDisplayMetrics();
		int size = (int) (sizeInDip * dm.density + 0.5);
		return size;
	}

	/**
	 * Shows a Yes/No/Cancel dialog. Yes renders mainLayout, stores it in AppHelper.donebitmap,
	 * saves it as a JPEG named by the current epoch milliseconds, and opens EffectPage. No and
	 * Cancel only dismiss the dialog.
	 */
	public void SaveDialog() {

		try {

			localDialog = new Dialog(ActivityEdit.this, R.style.TransparentBackground);       
			localDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			localDialog.setContentView(R.layout.dialog);

			Button yes = (Button) localDialog.findViewById(R.id.btyes);
			Button no = (Button) localDialog.findViewById(R.id.btno);
			Button cancle = (Button) localDialog.findViewById(R.id.btcancel);

			yes.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					try {

						Bitmap finalBmp = loadBitmapFromView(mainLayout);

						AppHelper.donebitmap = finalBmp;

						String filenm = String.valueOf(Calendar.getInstance().getTimeInMillis()) + ".jpg";

						saveImg(finalBmp,filenm);						

						Intent i = new Intent(getApplicationContext(),EffectPage.class);
						startActivity(i);
						ActivityEdit.this.finish(); 

					} catch (Exception e) {
						e.printStackTrace();
					}
					localDialog.dismiss();
				}
			});	

			no.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					localDialog.dismiss();
				}
			});	
			cancle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					localDialog.dismiss();

				}
			});	
			Window window = localDialog.getWindow();
			window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			window.setGravity(Gravity.CENTER);
			// Showing a dialog on a finishing activity can throw, so it is shown only while the
			// activity is still running.
			if (!isFinishing())
				localDialog.show();

		} catch (Exception ex) {
			ex.toString();
		}

	}

	/**
	 * Back opens the save dialog instead of leaving the activity.
	 */
	@Override
	public void onBackPressed() {
		SaveDialog();
	}

	/**
	 * Writes the bitmap as a JPEG at quality 100 into the external account/folder path, creating
	 * the folders if missing. Write failures are only logged, so callers carry on as if the save
	 * succeeded.
	 */
	public void saveImg(Bitmap bitmap, String fileName){

		String iconsStoragePath = Environment.getExternalStorageDirectory() +"/"+getString(R.string.account_name)+"/"+getString(R.string.folder_name);

		File sdIconStorageDir = new File(iconsStoragePath);

		if (!sdIconStorageDir.exists()) {
			sdIconStorageDir.mkdirs();
		}
		try {

			String filePath = sdIconStorageDir.toString() + "/" + fileName;            

			FileOutputStream fileOutputStream = new FileOutputStream(filePath);

			BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);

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
	 * Creates the interstitial ad and starts loading it when the activity is created. When a shown
	 * ad is closed, onAdClosed does the EffectPage navigation that the Done button skips whenever
	 * the ad was shown.
	 */
	private void LoadAd() 
	{    	
		admob_interstitial = new InterstitialAd(this);
		admob_interstitial.setAdUnitId(AppHelper.admob_interstial_ad_unit); 
		admob_interstitial.setAdListener(new AdListener()
		{    
			@Override
			public void onAdLoaded()
			{
			}
			@Override
			public void onAdFailedToLoad(int errorCode)
			{
			}

			@Override
			public void onAdClosed() 
			{ 	
				Intent jit = new Intent(ActivityEdit.this, EffectPage.class);
				startActivity(jit);
				ActivityEdit.this.finish();
				ActivityEdit.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});  

		admob_interstitial.loadAd(new AdRequest.Builder().build());

	} 
}
