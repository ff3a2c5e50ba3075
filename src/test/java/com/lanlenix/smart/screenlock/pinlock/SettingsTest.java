/*
 * Exercises the settings screen and the pages it opens. It checks the launcher entry, the nine
 * list rows and their font, and the permission prompts made at start. It also checks the sound and
 * lock checkboxes, the reset row's need for an enabled lock, the external page links, the privacy
 * web view, and the rating dialog that appears on the fourth launch.
 */
package com.lanlenix.smart.screenlock.pinlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SettingsTest extends AppTestBase {

    @Test
    public void launcherShowsNineRowsInAppFont() throws Exception {
        // Write-settings is denied through AppOps. The started intents must then include both the
        // overlay and the write-settings screens, plus a camera permission request.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        // The launcher intent must name SettingActivity, and the screen is built from that intent
        // the way a launch would build it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SettingActivity.class.getName(), launch.getComponent().getClassName());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, launch).setup().get();

        TextView title = settings.findViewById(R.id.settingTxt);
        // The title's typeface must come from the app's bundled font asset.
        assertEquals("HelveticaNeue-Thin.otf",
                shadowOf(title.getTypeface()).getFontDescription().getFamilyName());
        ListView list = settings.findViewById(R.id.setting_list);
        // Reading rows through row() works without layout, so this check is what proves the list
        // was actually laid out.
        assertTrue("the settings rows are laid out on the screen", list.getChildCount() > 0);
        String[] rows = new String[list.getAdapter().getCount()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = ((TextView) row(settings, i).findViewById(R.id.item_name)).getText().toString();
        }
        assertEquals(Arrays.asList("Enable Lock", "Sound ON/OFF", "Reset Password", "Select Wallpaper",
                "Photo on Theme", "Set Secret Question", "Rate Us", "More Apps", "Privacy Policy"), Arrays.asList(rows));

        List<String> asked = new ArrayList<>();
        // Every started intent is drained and its action kept, so the order of the prompts does
        // not matter.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            asked.add(started.getAction());
        }
        assertTrue(asked.containsAll(Arrays.asList(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Settings.ACTION_MANAGE_WRITE_SETTINGS)));
        assertTrue(Arrays.asList(shadowOf(settings).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.CAMERA));
    }

    @Test
    public void soundCheckboxSavesIsSound() {
        // Sound starts checked because "isSound" defaults to true, and each click flips the saved
        // value.
        CheckBox sound = row(start(SettingActivity.class), 1).findViewById(R.id.isEnabled);
        assertTrue(sound.isChecked());
        sound.performClick();
        assertFalse(prefs.getBoolean("isSound", true));
        sound.performClick();
        assertTrue(prefs.getBoolean("isSound", false));
    }

    @Test
    public void recycledRowShowsItsOwnSetting() {
        SettingActivity settings = start(SettingActivity.class);
        ListView list = settings.findViewById(R.id.setting_list);
        // Row 1's view is passed back as the convertView for row 0. The recycled view must show
        // the lock setting, which is off, and binding it must not write the sound setting.
        View lockRow = list.getAdapter().getView(0, row(settings, 1), list);
        assertFalse("the lock row shows the lock off", ((CheckBox) lockRow.findViewById(R.id.isEnabled)).isChecked());
        assertTrue("the sound setting is left alone", prefs.getBoolean("isSound", true));
    }

    @Test
    public void resetPasscodeNeedsTheLockOn() {
        SettingActivity settings = start(SettingActivity.class);
        // With the lock off, the reset row only shows a toast. Once "isActivate" is set, it opens
        // SetPasswordActivity asking for a new passcode.
        row(settings, 2).performClick();
        assertEquals("Enable Screen Lock First", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(SetPasswordActivity.class));

        prefs.edit().putBoolean("isActivate", true).commit();
        row(settings, 2).performClick();
        SetPasswordActivity reset = open(SetPasswordActivity.class);
        assertEquals("Enter New Passcode", ((TextView) reset.findViewById(R.id.password_title)).getText().toString());
    }

    @Test
    public void storeDeveloperAndPolicyRowsOpenTheirPages() {
        SettingActivity settings = start(SettingActivity.class);
        // Clears the permission-screen starts made at launch, so each click's view intent is the
        // next one read.
        shadowOf(app).clearNextStartedActivities();
        // Rows 6, 7 and 8 must open, in that order, the app's store page, the developer's store
        // page and the privacy policy page, each as an ACTION_VIEW intent.
        String[] pages = {"https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                "https://play.google.com/store/apps/developer?id=Example+Developer",
                "https://sites.google.com/view/example-app/home"};
        for (int i = 0; i < pages.length; i++) {
            row(settings, 6 + i).performClick();
            Intent view = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(pages[i], view.getDataString());
        }
    }

    @Test
    public void privacyScreenLoadsPolicyWithJavaScript() {
        // The privacy screen must load its policy address with JavaScript enabled.
        WebView web = start(PrivacyActivity.class).findViewById(R.id.mWebView);
        assertEquals("https://privacy.example/home", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void fourthLaunchAsksForRatingUntilNeverAsk() {
        // Three launches show no dialog, and the fourth shows the rating dialog. After "never ask"
        // is tapped, four more launches create no new dialog, so the latest dialog is still the
        // same one.
        for (int launch = 1; launch <= 3; launch++) {
            start(SettingActivity.class);
        }
        assertNull(ShadowDialog.getLatestDialog());
        start(SettingActivity.class);
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        rate.findViewById(R.id.btnNeverAsk).performClick();
        assertFalse(rate.isShowing());
        for (int launch = 1; launch <= 4; launch++) {
            start(SettingActivity.class);
        }
        assertEquals(rate, ShadowDialog.getLatestDialog());
    }
}
