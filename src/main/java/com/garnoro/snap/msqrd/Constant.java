/*
 * Static state shared between activities: the base and edited bitmaps, selection and size values,
 * and two 12-entry arrays of drawable IDs that supply the two sticker galleries.
 */
package com.garnoro.snap.msqrd;

import android.graphics.Bitmap;

public class Constant {
	
	public static Bitmap editBmp =null,startBmp=null;
	public static int selectedId = 0; 
	public static int displayWidth = 0,displayHeight = 0;
	public static int holderWidth = 0,holderHeight = 0;
	
	/**
	 * A gallery position indexes straight into this array, so entry order is the order stickers
	 * are shown and picked.
	 */
	public static final int[] snapSrc = new int[] { R.drawable.snap1,R.drawable.snap2,R.drawable.snap3,R.drawable.snap4,R.drawable.snap5,R.drawable.snap6,
													R.drawable.snap7,R.drawable.snap8,R.drawable.snap9,R.drawable.snap10,
												    R.drawable.snap11,R.drawable.snap12};

	public static final int[] msqrdSrc = new int[] { R.drawable.msqrd1,R.drawable.msqrd2,R.drawable.msqrd3,R.drawable.msqrd4,R.drawable.msqrd5,
													R.drawable.msqrd6,R.drawable.msqrd7,R.drawable.msqrd8,R.drawable.msqrd9,R.drawable.msqrd10,
													R.drawable.msqrd11,R.drawable.msqrd12};
	
}
