/*
 * Runs the settings screen of a PIN screen lock. On creation it asks for overlay, write-settings
 * and runtime permissions, sets up a banner and an interstitial ad, reads the lock, sound and
 * photo flags from the "SettingPreference" store, and builds a nine-row list. Row clicks come back
 * through ListItemOnClick, checkBoxOnClick and photoOnThemeOnClick, which start other screens with
 * request codes. onActivityResult branches on those codes, re-reads the preferences and rebuilds
 * the list so its switches match what is stored. The static preferences and interstitial fields
 * are used by static methods, so onCreate must assign them before any of those methods runs.
 */
package com.lanlenix.smart.screenlock.pinlock;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlenix.smart.screenlock.pinlock.forgotpassword.SecretConfig;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.rampo.updatechecker.UpdateChecker;
import com.rampo.updatechecker.store.Store;

import java.util.ArrayList;

public class SettingActivity extends Activity implements ListRowClick, ListRowEnableDisable {
    /**
     * Request code passed with the overlay-permission settings screen that checkOverlayPermission
     * opens.
     */
    private static final int REQUEST_WINDOW_ALERT = 101;

    /**
     * Cached copies of the "isActivate", "isSound" and "isPhotoOnTheme" preferences, re-read each
     * time the list is rebuilt; they give the checked state of rows 0, 1 and 4.
     */
    private boolean isLockEnable;
    private boolean isSoundEnable;
    private boolean isPhotoOnTheme;
    /**
     * Static so that the static checkOverlayPermission can write through it; it is null until
     * onCreate assigns it.
     */
    private static SharedPreferences sharedpreferences;
    private AdView mAdView;
    /**
     * Shared with the public static InitAdmobInterstitial; until onCreate creates it, a call to
     * that method would throw a NullPointerException.
     */
    private static PublisherInterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestFeature has to come before setContentView, otherwise Android throws an
        // AndroidRuntimeException.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.test_layout);

        // This static field is assigned before checkOverlayPermission, which is static and writes
        // through it.
        sharedpreferences = getSharedPreferences(
                "SettingPreference", Context.MODE_PRIVATE);

        // Fills Constant.screenWidth and screenHeight, which getSize scales against, before
        // anything else runs.
        getScreenSize();

        checkOverlayPermission(this);


        // From API 23 on, changing system settings is a special access granted in a system screen
        // and not through a runtime dialog; request code 103 lets onActivityResult reopen that
        // screen if the user backs out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(SettingActivity.this)) {

                try {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, 103);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }

        // Asks for camera, storage and accounts access together; the answers arrive in
        // onRequestPermissionsResult under code 1010.
        permissionCheckingMultiple();

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, getString(R.string.admob_app_id));

        FirebaseAnalytics.getInstance(this);


        //Initializing the AdMOb
        mAdView = findViewById(R.id.adViewBottom);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        // Loading starts here so that the first InitAdmobInterstitial call can already show an ad
        // if the load has finished.
        interstitialAd = new PublisherInterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
        PublisherAdRequest publisherAdRequest = new PublisherAdRequest.Builder().build();
        interstitialAd.loadAd(publisherAdRequest);

        TextView settingTxt = findViewById(R.id.settingTxt);
        Typeface face = Typeface.createFromAsset(getAssets(),
                "HelveticaNeue-Thin.otf");
        settingTxt.setTypeface(face);


        // Missing keys default to lock off, sound on and photo off.
        isLockEnable = sharedpreferences.getBoolean("isActivate",
                false);
        isSoundEnable = sharedpreferences.getBoolean("isSound",
                true);
        isPhotoOnTheme = sharedpreferences.getBoolean("isPhotoOnTheme",
                false);

        ListView listView = findViewById(R.id.setting_list);

        settingTxt.setTypeface(face);

        // Six parallel arrays; index i of each describes list row i, and these indexes are the
        // positions ListItemOnClick receives. The loop bound is rowIcons.length, so every other
        // array needs at least that many entries (nine).
        int[] rowIcons = {R.drawable.ic_lock_outline_black_24dp, R.drawable.ic_volume_up_black_24dp, R.drawable.ic_vpn_key_black_24dp, R.drawable.ic_wallpaper_black_24dp,
                R.drawable.ic_add_a_photo_black_24dp, R.drawable.ic_security_black_24dp,
                R.drawable.ic_feedback_black_24dp, R.drawable.ic_more_vert_black_24dp,
                R.drawable.ic_info_outline_black_24dp};
        String[] rowTexts = {"Enable Lock", "Sound ON/OFF", "Reset Password", "Select Wallpaper", "Photo on Theme",
                "Set Secret Question", "Rate Us", "More Apps", "Privacy Policy"};
        // Only rows 0, 1 and 4 (lock, sound, photo) are toggles; the others are plain actions.
        boolean[] isRadioButton = {true, true, false, false, true, false, false,
                false, false};
        // Start states of the toggles come from the cached preference flags; non-toggle rows get
        // false.
        boolean[] isChanged = {isLockEnable, isSoundEnable, false, false,
                isPhotoOnTheme, false, false, false, false};
        int[] padding = {11, 11, 11, 11, 11, 11, 11, 11, 11};
        int[] padBottom = {1, 1, 1, 1, 1, 1, 1, 1, 1};

        ArrayList<SettingModel> settingModels = new ArrayList<SettingModel>();
        for (int i = 0; i < rowIcons.length; i++) {
            settingModels.add(new SettingModel(rowTexts[i], isChanged[i],
                    rowIcons[i], isRadioButton[i], padding[i], padBottom[i]));
        }
        SettingAdapter adapter = new SettingAdapter(this, this,
                R.layout.setting_list_view_item, settingModels);

        listView.setAdapter(adapter);

        UpdateChecker checker = new UpdateChecker(SettingActivity.this);
        checker.setStore(Store.GOOGLE_PLAY);
        checker.start();

        AppRater.app_launched(this);

        //For reset pass code
        if (sharedpreferences.getBoolean("openResetPassword", false)) {
            sharedpreferences.edit()
                    .putBoolean("enabledisable", true).apply();
            Intent intent = new Intent(SettingActivity.this,
                    SetPasswordActivity.class);
            startActivityForResult(intent, 1);
            overridePendingTransition(android.R.anim.slide_in_left,
                    android.R.anim.slide_out_right);
        }

    }

    /**
     * Builds a fresh banner request and loads it into the bottom AdView, the same steps onCreate
     * takes for the banner.
     */
    private void InitAdmobBanner() {
        mAdView = findViewById(R.id.adViewBottom);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
    }


    /**
     * Shows the preloaded interstitial only if it has finished loading, and then starts loading
     * another in either case, so the next call has a chance to find one ready.
     */
    public static void InitAdmobInterstitial() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            interstitialAd.loadAd(new PublisherAdRequest.Builder().build());

        } else {
            interstitialAd.loadAd(new PublisherAdRequest.Builder().build());
        }
    }


    /**
     * Below API 23 the check is an ordinary checkSelfPermission on SYSTEM_ALERT_WINDOW; from API
     * 23 Settings.canDrawOverlays decides. If access is granted, "window_permission_check" is
     * stored as true; this method never stores false. If access is missing on API 23 or later, the
     * overlay settings screen is opened, and below API 23 nothing more happens.
     */
    private static void checkOverlayPermission(Activity activity) {

        boolean isOK = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (Settings.canDrawOverlays(activity)) {
                isOK = true;

            }
        } else {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.SYSTEM_ALERT_WINDOW) ==
                    PackageManager.PERMISSION_GRANTED)
                isOK = true;
        }

        if (isOK) {
            sharedpreferences.edit().putBoolean("window_permission_check", true).apply();
        } else {


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(intent, REQUEST_WINDOW_ALERT);
            }
        }
    }


    /**
     * Reads the pixel size of the default display into the shared Constant fields.
     */
    private void getScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        Constant.screenWidth = dm.widthPixels;
        Constant.screenHeight = dm.heightPixels;
    }

    //For Multiple Permission
    private void permissionCheckingMultiple() {
        // If even one of the three is missing, all three are requested together; below API 23 no
        // request is made, because those permissions are granted at install time.
        int permissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.CAMERA);
        int permissionCheck1 = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE);
        int permissionCheck2 = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.GET_ACCOUNTS);

        if (permissionCheck != PackageManager.PERMISSION_GRANTED || permissionCheck1 != PackageManager.PERMISSION_GRANTED
                || permissionCheck2 != PackageManager.PERMISSION_GRANTED) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                requestPermissions(new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.GET_ACCOUNTS}, 1010);
        }
    }

    /**
     * Asks again for one permission only, under the same code 1010, so the answer goes through
     * onRequestPermissionsResult again.
     */
    private void permissionCheckingSingle(String permission) {
        int permissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(),
                permission);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                requestPermissions(new String[]{permission}, 1010);
        }
    }

    /**
     * Blocking dialog used once a permission can no longer be requested in-app. It cannot be
     * dismissed: one button opens the app's details screen under code 1010, so onActivityResult
     * runs the permission check again on return, and the other ends the process with
     * System.exit(0).
     */
    private void show_permission_force_alert(String permissionTxt) {
        AlertDialog alertDialog = new AlertDialog.Builder(
                SettingActivity.this).create();
        alertDialog.setTitle("Permission Alert");
        // permissionTxt is the raw permission string handed in by onRequestPermissionsResult,
        // shown as it is.
        alertDialog.setMessage("Please give " + permissionTxt + " Permission First");

        alertDialog.setCancelable(false);

        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Go to Settings",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent i = new Intent(
                                android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        i.setData(uri);
                        startActivityForResult(i, 1010);

                    }
                });
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        System.exit(0);
                    }
                });

        alertDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {

        // Results are checked in order and handling stops at the first denial. If a rationale
        // should be shown, the user refused without choosing never-ask-again, so only that
        // permission is requested again. Otherwise it is treated as permanently refused and the
        // force alert appears. Example: camera granted, storage denied with a rationale, then
        // storage alone is requested and the accounts result is not examined in this round.
        if (requestCode == 1010) {

            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (shouldShowRequestPermissionRationale(permissions[i])) {
                                permissionCheckingSingle(permissions[i]);
                                return;
                            } else {
                                show_permission_force_alert(permissions[i]);
                            }
                        }
                        return;
                    }
                }
            }


        }
    }

    /**
     * Positions 0 and 1 are toggles served by other callbacks and fall into the final else.
     * Positions 2 to 5 reach the shared slide transition at the end, while 6, 7, 8 and a refused
     * reset return before it.
     */
    @Override
    public void ListItemOnClick(int position) {
        //For set passcode
        if (position == 2) {

            // The ad is offered before the password screen opens, and also before the wallpaper
            // and secret-question screens below.
            InitAdmobInterstitial();
            // Resetting the password needs the lock active; otherwise a toast explains why and
            // nothing opens.
            if (sharedpreferences.getBoolean("isActivate", false)) {
                // onResume reads "enabledisable" to decide whether a stored "oldpassword" should
                // become "confirmpassword".
                sharedpreferences.edit().putBoolean("enabledisable", true)
                        .apply();
                // Request code 1 means that on return the lock flag is re-read and the lock
                // service is stopped if the lock ended up off.
                startActivityForResult((new Intent(SettingActivity.this,
                        SetPasswordActivity.class)), 1);
            } else {
                Toast.makeText(getBaseContext(), "Enable Screen Lock First",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            //For choose photo theme
        } else if (position == 3) {
            InitAdmobInterstitial();
            Intent intent = new Intent(SettingActivity.this, SetThemeActivity.class);
            startActivity(intent);

        } else if (position == 4) {

            // Request code 20 makes onActivityResult set the photo flag from whether a picture
            // path was saved.
            startActivityForResult(new Intent(SettingActivity.this, PinChoosePhoto.class), 20);

        } else if (position == 5) {
            InitAdmobInterstitial();
            // The "secretvalue" extra tells SecretConfig where it was opened from.
            Intent intent = new Intent(SettingActivity.this, SecretConfig.class).putExtra("secretvalue", "DoorSettings");
            startActivity(intent);

        } else if (position == 6) {
            //Rate us
            try {
                // Opens the Play Store web listing for this app's own package id.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("https://play.google.com/store/apps/details?id=" + getApplication().getPackageName())));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("https://play.google.com/store/apps/details?id=" + getApplication().getPackageName())));

            }
            return;

        } else if (position == 7) {

            onMoreAppsClick();
            return;

        } else if (position == 8) {
            try {
                // Opens the privacy policy page; if that fails, the error is logged and the screen
                // stays as it is.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://sites.google.com/view/example-app/home")));
                overridePendingTransition(android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        } else {
            return;
        }
        // Slide animation for the screens opened at positions 2 to 5; overridePendingTransition
        // must follow startActivity to take effect.
        overridePendingTransition(android.R.anim.slide_in_left,
                android.R.anim.slide_out_right);
    }

    /**
     * Sends a VIEW intent for the developer's store page, with no handling of a missing viewer.
     */
    private void onMoreAppsClick() {
        String url = "https://play.google.com/store/apps/developer?id=Example+Developer";
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @Override
    public void checkBoxOnClick(boolean checked) {
        // Both lock states go through SetPasswordActivity. Enabling stores "enabledisable" true
        // and uses code 0, whose result only rebuilds the list. Disabling stores false and uses
        // code 1, whose result can also stop the lock service.
        Intent i = new Intent(SettingActivity.this,
                SetPasswordActivity.class);
        if (checked) {
            sharedpreferences.edit().putBoolean("enabledisable", true).apply();
            startActivityForResult(i, 0);
        } else {
            sharedpreferences.edit().putBoolean("enabledisable", false).apply();
            startActivityForResult(i, 1);
        }

        InitAdmobInterstitial();

    }

    /**
     * Turns a percentage of the screen into pixels: "w" scales by width and any other value by
     * height. Example: size_per 10 with a width of 1080 gives 0.1 × 1080 = 108. The int cast drops
     * any fraction, and a null check string throws a NullPointerException.
     */
    public int getSize(String check, float size_per) {
        int size = 0;
        if (check.equals("w"))
            size = (int) (size_per / 100 * Constant.screenWidth);
        else
            size = (int) (size_per / 100 * Constant.screenHeight);
        return size;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 1010 and 103 deal with permissions, while 0, 1 and 20 come back from the password
        // and photo screens and rebuild the list from the stored flags.
        if (requestCode == 1010) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Back from the app details screen: still-missing permissions are requested again,
                // which can lead to the force alert once more.
                permissionCheckingMultiple();
            }
        } else if (requestCode == 103) {
            // The write-settings screen is opened again for as long as the user backs out without
            // granting access.
            if (resultCode == RESULT_CANCELED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.System.canWrite(SettingActivity.this)) {

                        try {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                            intent.setData(Uri.parse("package:" + getPackageName()));
                            startActivityForResult(intent, 103);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        } else if (requestCode == 0) {

            // Rebuilds the same nine rows as onCreate and sets a new adapter, so the toggles show
            // the values the password screen may have changed.
            isLockEnable = sharedpreferences.getBoolean("isActivate",
                    false);
            isSoundEnable = sharedpreferences.getBoolean(
                    "isSound", true);
            isPhotoOnTheme = sharedpreferences.getBoolean("isPhotoOnTheme",
                    false);
            ListView listView = findViewById(R.id.setting_list);


            int[] rowIcons = {R.drawable.ic_lock_outline_black_24dp, R.drawable.ic_volume_up_black_24dp, R.drawable.ic_vpn_key_black_24dp, R.drawable.ic_wallpaper_black_24dp,
                    R.drawable.ic_add_a_photo_black_24dp, R.drawable.ic_security_black_24dp,
                    R.drawable.ic_feedback_black_24dp, R.drawable.ic_more_vert_black_24dp,
                    R.drawable.ic_info_outline_black_24dp};
            String[] rowTexts = {"Enable Lock", "Sound ON/OFF", "Reset Password", "Select Wallpaper", "Photo on Theme",
                    "Set Secret Question", "Rate Us", "More Apps", "Privacy Policy"};
            boolean[] isRadioButton = {true, true, false, false,
                    true, false, false, false, false};
            boolean[] isChanged = {isLockEnable, isSoundEnable, false, false,
                    isPhotoOnTheme, false, false, false, false};
            int[] padding = {11, 11, 11, 11, 11, 11, 11, 11, 11};
            int[] padBottom = {1, 1, 1, 1, 1, 1, 1, 1, 1};

            ArrayList<SettingModel> settingModels = new ArrayList<SettingModel>();
            for (int i = 0; i < rowIcons.length; i++) {
                settingModels.add(new SettingModel(rowTexts[i], isChanged[i],
                        rowIcons[i], isRadioButton[i], padding[i], padBottom[i]));
            }

            SettingAdapter adapter = new SettingAdapter(this, this,
                    R.layout.setting_list_view_item, settingModels);

            listView.setAdapter(adapter);

        } else if (requestCode == 1) {

            isLockEnable = sharedpreferences.getBoolean("isActivate",
                    false);

            // When the password screen leaves the lock off, the running ScreenLockService is
            // stopped and the user is told.
            if (!isLockEnable) {
                Intent service = new Intent(SettingActivity.this,
                        ScreenLockService.class);

                stopService(service);

                Toast.makeText(getBaseContext(), "Lock screen disabled",
                        Toast.LENGTH_SHORT).show();
            }

            isSoundEnable = sharedpreferences.getBoolean(
                    "isSound", true);
            isPhotoOnTheme = sharedpreferences.getBoolean("isPhotoOnTheme",
                    false);
            ListView listView = findViewById(R.id.setting_list);


            int[] rowIcons = {R.drawable.ic_lock_outline_black_24dp, R.drawable.ic_volume_up_black_24dp, R.drawable.ic_vpn_key_black_24dp, R.drawable.ic_wallpaper_black_24dp,
                    R.drawable.ic_add_a_photo_black_24dp, R.drawable.ic_security_black_24dp,
                    R.drawable.ic_feedback_black_24dp, R.drawable.ic_more_vert_black_24dp,
                    R.drawable.ic_info_outline_black_24dp};
            String[] rowTexts = {"Enable Lock", "Sound ON/OFF", "Reset Password", "Select Wallpaper", "Photo on Theme",
                    "Set Secret Question", "Rate Us", "More Apps", "Privacy Policy"};
            boolean[] isRadioButton = {true, true, false, false,
                    true, false, false, false, false};
            boolean[] isChanged = {isLockEnable, isSoundEnable, false, false,
                    isPhotoOnTheme, false, false, false, false};
            int[] padding = {11, 11, 11, 11, 11, 11, 11, 11, 11};
            int[] padBottom = {1, 1, 1, 1, 1, 1, 1, 1, 1};

            ArrayList<SettingModel> settingModels = new ArrayList<SettingModel>();
            for (int i = 0; i < rowIcons.length; i++) {
                settingModels.add(new SettingModel(rowTexts[i], isChanged[i],
                        rowIcons[i], isRadioButton[i], padding[i], padBottom[i]));
            }

            SettingAdapter adapter = new SettingAdapter(this, this,
                    R.layout.setting_list_view_item, settingModels);

            listView.setAdapter(adapter);
        } else if (requestCode == 20) {
            try {
                // A missing or empty "picturePath" turns the photo theme off, and a saved path
                // turns it on. If getString throws, for example a ClassCastException because the
                // key holds another type, the flag is turned off.
                if (sharedpreferences.getString("picturePath", "").isEmpty()) {
                    sharedpreferences.edit().putBoolean("isPhotoOnTheme", false).apply();
                } else {
                    sharedpreferences.edit().putBoolean("isPhotoOnTheme", true).apply();
                }
            } catch (Exception e) {
                e.printStackTrace();
                sharedpreferences.edit().putBoolean("isPhotoOnTheme", false).apply();
            }


            // The flags are re-read after the write above, so row 4 shows the value just decided.
            isLockEnable = sharedpreferences.getBoolean("isActivate",
                    false);
            isSoundEnable = sharedpreferences.getBoolean(
                    "isSound", true);

            isPhotoOnTheme = sharedpreferences.getBoolean("isPhotoOnTheme",
                    false);
            ListView listView = findViewById(R.id.setting_list);


            int[] rowIcons = {R.drawable.ic_lock_outline_black_24dp, R.drawable.ic_volume_up_black_24dp, R.drawable.ic_vpn_key_black_24dp, R.drawable.ic_wallpaper_black_24dp,
                    R.drawable.ic_add_a_photo_black_24dp, R.drawable.ic_security_black_24dp,
                    R.drawable.ic_feedback_black_24dp, R.drawable.ic_more_vert_black_24dp,
                    R.drawable.ic_info_outline_black_24dp};
            String[] rowTexts = {"Enable Lock", "Sound ON/OFF", "Reset Password", "Select Wallpaper", "Photo on Theme",
                    "Set Secret Question", "Rate Us", "More Apps", "Privacy Policy"};
            boolean[] isRadioButton = {true, true, false, false,
                    true, false, false, false, false};
            boolean[] isChanged = {isLockEnable, isSoundEnable, false, false,
                    isPhotoOnTheme, false, false, false, false};
            int[] padding = {11, 11, 11, 11, 11, 11, 11, 11, 11};
            int[] padBottom = {1, 1, 1, 1, 1, 1, 1, 1, 1};

            ArrayList<SettingModel> settingModels = new ArrayList<SettingModel>();
            for (int i = 0; i < rowIcons.length; i++) {
                settingModels.add(new SettingModel(rowTexts[i], isChanged[i],
                        rowIcons[i], isRadioButton[i], padding[i], padBottom[i]));
            }

            SettingAdapter adapter = new SettingAdapter(this, this,
                    R.layout.setting_list_view_item, settingModels);

            listView.setAdapter(adapter);

        }
    }

    @Override
    protected void onResume() {


        // With no confirmed password yet, while "enabledisable" is set and an "oldpassword"
        // exists, that old password is copied into "confirmpassword". Once a confirmed password
        // exists, "isActivate" is set true on every resume. onResume runs after onCreate, so a
        // value written here reaches the list only when it is next rebuilt.
        if (sharedpreferences.getString("confirmpassword", "")
                .isEmpty()) {
            if (sharedpreferences.getBoolean("enabledisable", false)) {
                if (!sharedpreferences.getString("oldpassword", "")
                        .isEmpty()) {
                    String confirmPass = sharedpreferences.getString(
                            "oldpassword", "");
                    sharedpreferences
                            .edit()
                            .putString("confirmpassword", confirmPass)
                            .apply();
                }
            }
        } else {
            if (!sharedpreferences.getString("confirmpassword", "")
                    .isEmpty()) {
                sharedpreferences.edit()
                        .putBoolean("isActivate", true).apply();
            }
        }
        // super.onResume is required; leaving it out makes Android throw a
        // SuperNotCalledException.
        super.onResume();
    }

    @Override
    public void photoOnThemeOnClick(boolean checked) {

        // Switching on does not set the flag directly: the photo picker opens with code 20 and its
        // result decides it. Switching off clears both the flag and the saved picture path.
        if (checked) {
            Intent intent = new Intent(SettingActivity.this, PinChoosePhoto.class);
            startActivityForResult(intent, 20);
            overridePendingTransition(android.R.anim.slide_in_left,
                    android.R.anim.slide_out_right);
        } else {
            sharedpreferences
                    .edit()
                    .putBoolean("isPhotoOnTheme",
                            false).apply();
            sharedpreferences.edit().putString("picturePath", "").apply();
        }
    }


}
