/*
 * Shows the PIN lock screen as a full-screen overlay window that WindowManager adds on top of
 * other apps, not as the activity's content view. onCreate builds that overlay, fills in the
 * stored background photo and theme, and loads the ads. It sets up a two-page pager (passcode page
 * and date/time page) and starts a handler loop that redraws the battery and signal icons about
 * once a second. The static activity and interstitial fields let showAdAndFinish and other classes
 * close the lock once onCreate has run. onDestroy stops the loop, restarts the lock service if
 * locking is enabled, and removes the overlay.
 */
package com.lanlenix.smart.screenlock.pinlock;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import java.io.File;
import java.util.ArrayList;

public class MainActivity extends Activity {

    /**
     * Set in onCreate to the newest instance; showAdAndFinish and the call-state listener finish
     * the lock through it, so it is null until the first onCreate.
     */
    static Activity activity;
    private static boolean img_success = false;
    private static SharedPreferences sharedPreferences;
    static RelativeLayout rootLayout;
    private TextView batteryPercentage;
    private ImageView batteryLevel, signal;
    private Bitmap myBitmap = null;
    /**
     * Static so that the static showAdAndFinish can reach it; it is created in onCreate, so
     * calling showAdAndFinish before then fails on null.
     */
    private static PublisherInterstitialAd interstitialAd;
    private static RelativeLayout rlFullScreen;
    private int signalValue;
    private WindowManager winMan;
    /**
     * Created while the activity is constructed on the UI thread, so posted runnables run there
     * and may touch views; onDestroy clears it with removeCallbacksAndMessages.
     */
    private final Handler handler = new Handler();

    private void InitAdmobBanner() {

        AdView mAdView1 = rootLayout.findViewById(R.id.adViewBottom1);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView1.loadAd(adRequest);
    }


    /**
     * Called when the passcode unlocks the screen. A loaded ad is shown and a new one is requested
     * at once, so the next unlock has one ready. If none is loaded, only the request is made. The
     * lock activity is finished in both cases.
     */
    static void showAdAndFinish() {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
                interstitialAd.loadAd(new PublisherAdRequest.Builder().build());
            } else {
                interstitialAd.loadAd(new PublisherAdRequest.Builder().build());
            }
            activity.finish();
    }

    private void batteryLevel() {
        // Registering a null receiver for this sticky broadcast returns the last battery Intent
        // without subscribing, so this can run every second without unregistering anything.
        Intent batteryIntent = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent.getIntExtra("level", 0);
        // The stored flag is checked before the level. Its default is true, so the charging icon
        // shows until something stores false.
        boolean isCharging = sharedPreferences.getBoolean("Batterystatus", true);
        batteryPercentage.setText(level + " % ");
        if (isCharging) {
            this.batteryLevel.setBackgroundResource(R.drawable.charging2);
        } else if (level < 20) {
            this.batteryLevel.setBackgroundResource(R.drawable.quarter_minimum);
        } else if (level >= 20 && level <= 60) {
            this.batteryLevel.setBackgroundResource(R.drawable.half2);
        } else if (level > 60 && level <= 90) {
            this.batteryLevel.setBackgroundResource(R.drawable.quater2);
        } else if (level > 90) {
            this.batteryLevel.setBackgroundResource(R.drawable.full3);
        }
    }

    /*
     * refresh signal and battery each sec
     */
    private void changeDateTime() {
        // Reposts itself at the end of each run, so after the first call this repeats roughly
        // every second until onDestroy removes it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Ranges are <5, 5..15, 16..20, 21..25 and >25, so a larger signalValue shows
                // fewer bars. For example, 10 shows three bars and 16 shows two.
                if (signalValue < 5) signal.setBackgroundResource(R.drawable.ic_signal_cellular_4_bar_black_24dp);
                if (signalValue >= 5 && signalValue <= 15)
                    signal.setBackgroundResource(R.drawable.ic_signal_cellular_3_bar_black_24dp);
                if (signalValue > 15 && signalValue <= 20)
                    signal.setBackgroundResource(R.drawable.ic_signal_cellular_2_bar_black_24dp);
                if (signalValue > 20 && signalValue <= 25)
                    signal.setBackgroundResource(R.drawable.ic_signal_cellular_1_bar_black_24dp);
                if (signalValue > 25) signal.setBackgroundResource(R.drawable.ic_signal_cellular_0_bar_black_24dp);
                batteryLevel();
                changeDateTime();
            }
        }, 999);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams mParams;
        // From Android O, apps can only add overlay windows as TYPE_APPLICATION_OVERLAY, so the
        // older system window type is used only below O.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_FULLSCREEN, PixelFormat.TRANSLUCENT);
        } else {
            mParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, WindowManager.LayoutParams.FLAG_FULLSCREEN, PixelFormat.TRANSLUCENT);
        }

        winMan = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
        // The same parameters are applied to the activity's own window and used for the overlay.
        // The lock UI lives in rootLayout inside WindowManager, so it must be removed explicitly
        // in onDestroy.
        getWindow().setAttributes(mParams);
        rootLayout = new RelativeLayout(getBaseContext());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        winMan.addView(rootLayout, mParams);
        View.inflate(this, R.layout.activity_main, rootLayout);
        batteryPercentage = rootLayout.findViewById(R.id.tvBatteryPercentage);
        batteryLevel = rootLayout.findViewById(R.id.imgBattery);
        signal = rootLayout.findViewById(R.id.imgSignal);
        ImageView themeBackground = rootLayout.findViewById(R.id.imgBackground);
        // The same preference file is written by PinChoosePhoto ("picturePath", "selecttheme") and
        // read by the receivers ("isActivate").
        sharedPreferences = getSharedPreferences("SettingPreference", Context.MODE_PRIVATE);
        activity = this;
        rlFullScreen = rootLayout.findViewById(R.id.rlFullScreen);
        ImageView ivFullScreen = rootLayout.findViewById(R.id.ivFullScreen);
        ImageView ivCloseFullScreen = rootLayout.findViewById(R.id.ivCloseAd);

        InitAdmobBanner();

        ImageView iv = rootLayout.findViewById(R.id.myBlurImage);
        // An empty stored path hides the photo view. A path whose file no longer exists leaves the
        // view as the layout sets it. Any error while decoding also hides it.
        try {
            String picturePath = sharedPreferences.getString("picturePath", "");
            if (!picturePath.isEmpty()) {
                File imgFile = new File(picturePath);
                if (imgFile.exists()) {
                    iv.setVisibility(View.VISIBLE);
                    myBitmap = Constant.decodeFile(imgFile.getAbsolutePath());
                    Constant.reduceTransparency(myBitmap, iv);

                }
            } else iv.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            iv.setVisibility(View.GONE);
        }
        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store link is opened only when online; otherwise a toast is shown. In both
                // cases the full-screen panel is hidden and the lock activity finishes.
                if (Constant.isNetworkAvailable(MainActivity.this)) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("store_url")));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("store_url")));
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please Connect to Internet!", Toast.LENGTH_SHORT).show();

                }
                rlFullScreen.setVisibility(View.GONE);
                finish();
            }
        });

        ivCloseFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlFullScreen.setVisibility(View.GONE);
                finish();
            }
        });

        // showAdAndFinish uses this interstitial when the passcode unlocks the screen.
        interstitialAd = new PublisherInterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
        interstitialAd.loadAd(new PublisherAdRequest.Builder().build());
        // changeDateTime's first run waits 999 ms, so batteryLevel is also called directly to fill
        // in the icon at once.
        changeDateTime();
        batteryLevel();
        MyPagerAdapter adapter = new MyPagerAdapter(this);
        ViewPager myPager = rootLayout.findViewById(R.id.myViewPager);
        myPager.setAdapter(adapter);
        // Item 1 is the date/time page, so the lock opens on it and the user swipes back to the
        // passcode page at index 0.
        myPager.setCurrentItem(1);
        int themePosition = sharedPreferences.getInt("selecttheme", 0);
        // The stored index 0..17 picks scr1..scr18; for example, 3 gives scr4. Any other value
        // leaves the background unchanged.
        switch (themePosition) {
            case 0:
                themeBackground.setBackgroundResource(R.drawable.scr1);
                break;
            case 1:
                themeBackground.setBackgroundResource(R.drawable.scr2);
                break;
            case 2:
                themeBackground.setBackgroundResource(R.drawable.scr3);
                break;
            case 3:
                themeBackground.setBackgroundResource(R.drawable.scr4);
                break;
            case 4:
                themeBackground.setBackgroundResource(R.drawable.scr5);
                break;
            case 5:
                themeBackground.setBackgroundResource(R.drawable.scr6);
                break;
            case 6:
                themeBackground.setBackgroundResource(R.drawable.scr7);
                break;
            case 7:
                themeBackground.setBackgroundResource(R.drawable.scr8);
                break;
            case 8:
                themeBackground.setBackgroundResource(R.drawable.scr9);
                break;
            case 9:
                themeBackground.setBackgroundResource(R.drawable.scr10);
                break;
            case 10:
                themeBackground.setBackgroundResource(R.drawable.scr11);
                break;
            case 11:
                themeBackground.setBackgroundResource(R.drawable.scr12);
                break;
            case 12:
                themeBackground.setBackgroundResource(R.drawable.scr13);
                break;
            case 13:
                themeBackground.setBackgroundResource(R.drawable.scr14);
                break;
            case 14:
                themeBackground.setBackgroundResource(R.drawable.scr15);
                break;
            case 15:
                themeBackground.setBackgroundResource(R.drawable.scr16);
                break;
            case 16:
                themeBackground.setBackgroundResource(R.drawable.scr17);
                break;
            case 17:
                themeBackground.setBackgroundResource(R.drawable.scr18);
                break;
        }
    }

    /**
     * Holds exactly two page views, built once in the constructor. The pager adds and removes
     * these same objects, so each page keeps its state while it is off screen.
     */
    class MyPagerAdapter extends PagerAdapter {
        final ArrayList<RelativeLayout> pages = new ArrayList<RelativeLayout>();

        MyPagerAdapter(Context c) {
            pages.add(new PasswodScreen(MainActivity.this));
            pages.add(new DateTimeReceiver(MainActivity.this));

        }

        /**
         * The view is only detached from the pager; pages still holds it, so a later
         * instantiateItem re-adds the same instance.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((RelativeLayout) object);
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            View v = pages.get(position);
            ((ViewPager) container).addView(v);

            return v;
        }

        @Override
        public boolean isViewFromObject(View container, Object object) {
            // instantiateItem returns the page view itself as the key, so the key and the view are
            // matched by identity.
            return container == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // Returns no state, so the pager has nothing to pass back to restoreState.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }
    }

    /**
     * onDestroy of activity
     **/
    @Override
    protected void onDestroy() {
        // Stops the self-reposting refresh runnable, which would otherwise keep running against
        // views that are about to be removed.
        handler.removeCallbacksAndMessages(null);
        // Restarts the lock service after each close while locking is enabled.
        if (sharedPreferences.getBoolean("isActivate", false)) {
            Intent serviceIntent = new Intent(MainActivity.this, ScreenLockService.class);
            startService(serviceIntent);
        }
        try {
            Constant.cleanUp(myBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // All three steps share one try, so if unregistering the time receiver throws, the overlay
        // is not removed by this block.
        try {
            unregisterReceiver(DateTimeReceiver.timeChangeReceiver);
            winMan.removeView(rootLayout);
            rootLayout.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both branches return true, so every key event that reaches this method, back included,
        // is consumed and does not close the lock.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return true;

    }

    @Override
    protected void onResume() {
        // Sent on every resume; if the service is already running, startService only delivers it
        // another start command.
        Intent serviceIntent = new Intent(MainActivity.this, ScreenLockService.class);
        startService(serviceIntent);
        super.onResume();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each time the window regains focus, the immersive flags are set again on the decor view
        // to hide the status and navigation bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

}
