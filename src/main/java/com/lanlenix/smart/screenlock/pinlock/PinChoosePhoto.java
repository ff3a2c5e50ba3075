/*
 * Lets the user choose a lock-screen photo from the camera or the gallery, shows a preview, and
 * stores the choice under "picturePath" for MainActivity to read. onClick launches the camera or
 * gallery; onActivityResult resolves the result to a file path in the static picturePath and draws
 * it. Set saves that path and Cancel saves an empty string, which makes MainActivity hide the
 * photo. Both then call SettingActivity.InitAdmobInterstitial and finish. outputFileUri is kept in
 * the saved instance state so a camera result can still find its file if the activity is
 * recreated.
 */
package com.lanlenix.smart.screenlock.pinlock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;

public class PinChoosePhoto extends Activity implements View.OnClickListener {

    /**
     * Static, so it keeps the last resolved path across instances; setThemeBtn reads it through
     * getPicturePath when saving.
     */
    private static String picturePath;
    private ImageView myBlurImageView;
    private Bitmap myBitmap;
    private LinearLayout llMainBtnView;
    private RelativeLayout rlImageShowView;
    private static SharedPreferences sharedpreferences;

    /**
     * The two request codes tell onActivityResult which picker answered.
     */
    private final int CAMERA_PIC_REQUEST = 15;
    private final int RESULT_LOAD_IMAGE = 20;
    /**
     * Where the camera was told to write the photo; set in onClick and restored in
     * onRestoreInstanceState.
     */
    private Uri outputFileUri = null;
    /**
     * The gallery Uri of the result being handled; cleared at each result, so a later camera
     * result is not taken for an earlier gallery pick.
     */
    private static Uri selectedImageUri;

    private void InitAdmobBanner() {
        AdView mAdView1 = findViewById(R.id.adViewBottom1);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView1.loadAd(adRequest);

        AdView mAdView2 = findViewById(R.id.adViewBottom2);
        AdRequest adRequest2 = new AdRequest.Builder().build();
        mAdView2.loadAd(adRequest2);
    }

    /**
     * Returns null until a result has set the path, so Set pressed before any pick stores null
     * under "picturePath".
     */
    static String getPicturePath() {
        return picturePath;
    }

    /**
     * Looks up the file path stored in the MediaStore DATA column for the picked Uri and reads it
     * from the first row. An empty result makes getString fail; the caller's catch then shows the
     * buttons again.
     */
    private String getPath(Uri uri) {

        String[] projection = {MediaStore.Images.Media.DATA};

        Cursor cursor = managedQuery(uri, projection, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cleared first so that only a successful gallery result sets it; a cancelled gallery pick
        // leaves it null and, with requestCode not being the camera code, changes nothing.
        selectedImageUri = null;
        if (resultCode == RESULT_OK) {
            if (requestCode == RESULT_LOAD_IMAGE) {
                selectedImageUri = data.getData();
            }

        }
        // A gallery Uri from this result takes priority; otherwise the camera branch handles the
        // result.
        try {
            if (selectedImageUri != null) {
                picturePath = getPath(selectedImageUri);
                // Only these endings are accepted, and .gif only in lower case. For example,
                // /x/a.JPG is shown, while a .webp path leaves the screen unchanged.
                if (picturePath != null && (picturePath.endsWith(".jpeg") || picturePath.endsWith(".jpg")
                        || picturePath.endsWith(".png") || picturePath.endsWith(".bmp") || picturePath.endsWith(".JPEG")
                        || picturePath.endsWith(".JPG") || picturePath.endsWith(".PNG") || picturePath.endsWith(".BMP")
                        || picturePath.endsWith(".gif"))) {
                    // The preview panel replaces the buttons even if the file is missing, in which
                    // case nothing is drawn in it.
                    rlImageShowView.setVisibility(View.VISIBLE);
                    llMainBtnView.setVisibility(View.GONE);
                    File imgFile = new File(picturePath);
                    if (imgFile.exists()) {
                        myBitmap = Constant.decodeFile(imgFile.getAbsolutePath());
                        Constant.reduceTransparency(myBitmap, myBlurImageView);

                    }
                }

            } else if (requestCode == CAMERA_PIC_REQUEST) {
                switch (resultCode) {
                    case Activity.RESULT_OK: {

                        // The camera returns no Uri in data when EXTRA_OUTPUT was given, so the
                        // path comes from the Uri chosen before launch.
                        if (outputFileUri != null) {
                            picturePath = outputFileUri.getPath();
                            rlImageShowView.setVisibility(View.VISIBLE);
                            llMainBtnView.setVisibility(View.GONE);
                            File imgFile = new File(picturePath);
                            if (imgFile.exists()) {

                                myBitmap = Constant.decodeFile(imgFile.getAbsolutePath());

                                try {
                                    if (myBitmap != null) Constant.reduceTransparency(myBitmap, myBlurImageView);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        break;

                    }
                    // A cancelled or failed capture shows a toast and brings the buttons back so
                    // the user can try again.
                    case Activity.RESULT_CANCELED:

                        Toast.makeText(getApplicationContext(), "Image format not supported", Toast.LENGTH_SHORT).show();
                        rlImageShowView.setVisibility(View.GONE);
                        llMainBtnView.setVisibility(View.VISIBLE);
                        break;

                    default:
                        Toast.makeText(getApplicationContext(), "unsupported image file", Toast.LENGTH_SHORT).show();
                        rlImageShowView.setVisibility(View.GONE);
                        llMainBtnView.setVisibility(View.VISIBLE);
                        break;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            rlImageShowView.setVisibility(View.GONE);
            llMainBtnView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.camera: {
                try {
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The photo goes to the root of external storage, named <current millis>.jpg,
                    // so each capture gets a new file. A failure to launch shows a toast.
                    File file = new File(Environment.getExternalStorageDirectory(), String.valueOf(System.currentTimeMillis())
                            + ".jpg");
                    outputFileUri = Uri.fromFile(file);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                    startActivityForResult(takePictureIntent, CAMERA_PIC_REQUEST);
                } catch (Exception e) {
                    e.printStackTrace();

                    Toast.makeText(getApplicationContext(), "Error, No Permission To Access Camera!", Toast.LENGTH_SHORT).show();

                }

                break;
            }
            case R.id.gallery: {
                try {
                    Intent i = new Intent(Intent.ACTION_PICK);
                    i.setType("image/*");
                    startActivityForResult(i, RESULT_LOAD_IMAGE);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Error, No Permission To Excess Gallery!", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default:
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.pin_choose_photo);

        llMainBtnView = findViewById(R.id.llMainBtn);
        rlImageShowView = findViewById(R.id.rlImageShow);
        ImageView mainIV = findViewById(R.id.myMainIV);
        myBlurImageView = findViewById(R.id.myBlurPhoto);
        Button setThemeBtn, cancelBtn, galleryBtn, cameraBtn;

        setThemeBtn = findViewById(R.id.setThemeBtn);
        cancelBtn = findViewById(R.id.cancelBtn);

        myBitmap = null;
        cameraBtn = findViewById(R.id.camera);
        galleryBtn = findViewById(R.id.gallery);

        cameraBtn.setOnClickListener(this);
        galleryBtn.setOnClickListener(this);
        sharedpreferences = getSharedPreferences("SettingPreference", Context.MODE_PRIVATE);

        // The stored theme index 0..17 maps to scr1..scr18 in array order; for example, 2 gives
        // scr3.
        int themePosition = sharedpreferences.getInt("selecttheme", 0);
        int[] mThumbIds = {R.drawable.scr1, R.drawable.scr2, R.drawable.scr3, R.drawable.scr4, R.drawable.scr5, R.drawable.scr6,
                R.drawable.scr7, R.drawable.scr8, R.drawable.scr9, R.drawable.scr10, R.drawable.scr11, R.drawable.scr12,
                R.drawable.scr13, R.drawable.scr14, R.drawable.scr15, R.drawable.scr16, R.drawable.scr17, R.drawable.scr18

        };
        mainIV.setBackgroundResource(mThumbIds[themePosition]);

        setThemeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String picPath = getPicturePath();
                // commit writes synchronously, so MainActivity sees the new path the next time it
                // starts.
                sharedpreferences.edit().putString("picturePath", picPath).commit();
                SettingActivity.InitAdmobInterstitial();
                finish();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty path makes MainActivity hide its photo view.
                sharedpreferences.edit().putString("picturePath", "").commit();
                SettingActivity.InitAdmobInterstitial();
                finish();

            }
        });
        InitAdmobBanner();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the preview bitmap through Constant.cleanUp after the activity is gone.
        Constant.cleanUp(myBitmap);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Recovers the camera output Uri after recreation, so onActivityResult can still read the
        // captured file.
        outputFileUri = savedInstanceState.getParcelable("file_uri");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("file_uri", outputFileUri);
        outState.putBoolean("instance", true);
        super.onSaveInstanceState(outState);
    }



}
