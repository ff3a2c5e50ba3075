/*
 * Holds the shared preferences file name, a few app-wide static values, and helper routines.
 * decodeFile loads an image file at a size that fits in memory. Other helpers free a bitmap, check
 * connectivity, draw a faded copy of a bitmap into a view, and finish an activity after calling
 * the settings screen's interstitial setup.
 */
package com.lanlenix.smart.screenlock.pinlock;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.IOException;

import org.json.JSONObject;

public class Constant {

    public static final String SHARE_PREFERENCE = "SettingPreference";
    public static final String redirect_url = "store_url";
    public static int screenWidth;
    public static int screenHeight;
    public static JSONObject jsonResult;
    public static String image_url = "image_url";
    public static String status = "num";

    /**
     * Decodes in two passes. The first reads only the dimensions. The sample size then doubles
     * until width × height × 4 bytes fits in 25% of the maximum heap. Example: a 128 MB heap gives
     * a limit of 33,554,425 bytes. A 4000×3000 image needs 48,000,000 bytes at scale 1, and at
     * scale 2 needs 2000×1500×4 = 12,000,000, so inSampleSize becomes 2. An IOException, such as a
     * missing file, is logged and null is returned.
     */
    public static Bitmap decodeFile(final String imagePath) {

        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // A second stream is opened later because this one has been read to the end and is
            // closed in the finally block.
            final FileInputStream stream = new FileInputStream(imagePath);
            try {
                BitmapFactory.decodeStream(stream, null, options);
            } finally {
                stream.close();
            }
            int imageWidth = options.outWidth;
            int imageHeight = options.outHeight;
            int scale = 1;
            final int maxHeapSize = (int) (Runtime.getRuntime().maxMemory() / 100 * 25);
            while ((((imageWidth / scale) * (imageHeight / scale)) * 4) > maxHeapSize) {
                scale *= 2;
            }
            BitmapFactory.Options resample = new BitmapFactory.Options();
            resample.inSampleSize = scale;
            FileInputStream stream2 = new FileInputStream(imagePath);
            try {
                bitmap = BitmapFactory.decodeStream(stream2, null, resample);
            } finally {
                stream2.close();
            }
        } catch (IOException e) {
            Log.d("ContentValues", "decodeFile: " + e);
        }
        return bitmap;
    }

    /**
     * Null is ignored. A recycled bitmap must not be drawn again.
     */
    public static void cleanUp(Bitmap bitmap) {
        if (bitmap != null) {
            bitmap.recycle();
            System.gc();
        }

    }

    public static boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Returns false when there is no active network.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * Draws the source bitmap into a new ARGB_8888 copy at alpha 75/255 (about 29% opacity) and
     * shows the copy. If anything throws, the view shows the source bitmap unchanged instead.
     */
    public static void reduceTransparency(Bitmap sourceBitmap,
                                          ImageView view) {
        try {
            Bitmap resultBitmap;
            resultBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(resultBitmap);
            Paint paint = new Paint();
            paint.setAlpha(75);
            canvas.drawBitmap(sourceBitmap, 0, 0, paint);
            view.setImageBitmap(resultBitmap);
        } catch (Exception e) {
            e.printStackTrace();
            view.setImageBitmap(sourceBitmap);
        }
    }

    public static void showInterstitalAd(Activity activity) {
        SettingActivity.InitAdmobInterstitial();
        activity.finish();
    }

}
