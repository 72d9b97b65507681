/*
 * Lists the .jpg files in the saved-pictures folder on external storage and shows each one as a
 * 200x200 centre-cropped thumbnail in a grid. onCreate builds the folder path from two string
 * resources and fills the files array once. It then hands the grid an anonymous adapter that reads
 * that array by position for the count, the items and the views.
 */
package com.garnoro.snap.msqrd;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.io.FilenameFilter;

/** The saved pictures: the JPEGs under external storage account_name/folder_name, as a grid. */
public class GalleryActivity extends Activity {
    /**
     * Set once in onCreate and never changed afterwards, so the adapter's count and positions
     * always agree with it.
     */
    File[] files;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        File folder = new File(Environment.getExternalStorageDirectory() + "/"
                + getString(R.string.account_name) + "/" + getString(R.string.folder_name));
        files = folder.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                // The match is case-sensitive and on the suffix only: "a.jpg" passes, while
                // "a.JPG" and "a.jpeg" do not.
                return name.endsWith(".jpg");
            }
        });
        // listFiles gives null when the folder is missing or unreadable. An empty array keeps
        // getCount at 0 instead of throwing.
        if (files == null) {
            files = new File[0];
        }
        ((GridView) findViewById(R.id.grid)).setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return files.length;
            }

            @Override
            public Object getItem(int position) {
                return files[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Thumbnails only: a quarter of each side.
                options.inSampleSize = 4;
                ImageView imageView = new ImageView(GalleryActivity.this);
                imageView.setLayoutParams(new AbsListView.LayoutParams(200, 200));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Each call decodes the file again at the sample size. For example, a 4000x3000
                // photo becomes a 1000x750 bitmap, which is then centre-cropped into the 200x200
                // cell.
                imageView.setImageBitmap(BitmapFactory.decodeFile(files[position].getPath(), options));
                return imageView;
            }
        });
    }
}
