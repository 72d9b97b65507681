/*
 * Static fields shared by every screen: six sticker lists, the stickers added in the current edit,
 * and three bitmaps passed from screen to screen. The tests show the editors' done step setting
 * donebitmap, which EffectPage then shows, and saving in EffectPage setting final_bitmap.
 */
package com.garnoro.snap.msqrd.ad;

import android.graphics.Bitmap;

import com.garnoro.snap.msqrd.ImageItem;

import java.util.ArrayList;

/**
 * State the screens share: the sticker lists decoded from assets, the stickers added in the
 * current edit (worklist), and the pictures handed from screen to screen.
 */
public class AppHelper {

	public static ArrayList<ImageItem> stickerlist1 = new ArrayList<ImageItem>();
	public static ArrayList<ImageItem> stickerlist2 = new ArrayList<ImageItem>();
	public static ArrayList<ImageItem> stickerlist3 = new ArrayList<ImageItem>();
	public static ArrayList<ImageItem> stickerlist4 = new ArrayList<ImageItem>();
	public static ArrayList<ImageItem> stickerlist5 = new ArrayList<ImageItem>();
	public static ArrayList<ImageItem> stickerlist6 = new ArrayList<ImageItem>();
	public static ArrayList<ImageItem> worklist = new ArrayList<ImageItem>();

	public static Bitmap donebitmap, final_bitmap, tempbitmap;

	public static String admob_interstial_ad_unit = "interstitial";
}
