/*
 * Drives the lock screen end to end under Robolectric: the service's screen-off receiver, the
 * clock, battery and theme on MainActivity, the passcode page, incoming calls, service restart and
 * the forgot link. Each test writes the settings file first, because the code reads it as it runs.
 * It then starts the service or the lock screen through AppTestBase and idles the main looper so
 * broadcasts and posted work run before the asserts.
 */
package com.lanlenix.smart.screenlock.pinlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

public class LockScreenTest extends AppTestBase {

    /**
     * Calling create and then startCommand follows the order Android uses, so onStartCommand
     * registers the screen receiver.
     */
    private static ScreenLockService startService() {
        return Robolectric.buildService(ScreenLockService.class).create().startCommand(0, 1).get();
    }

    @Test
    public void screenOffShowsLockScreenWhileActive() {
        // The lock shows only while "isActivate" is set. idle(0) lets the queued broadcast reach
        // the receiver.
        prefs.edit().putBoolean("isActivate", true).commit();
        startService();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(0);
        Intent lock = nextStarted(MainActivity.class);
        assertNotNull(lock);
        // The started lock screen must carry FLAG_ACTIVITY_NEW_TASK.
        assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void showsClockBatteryBackgroundAndPhoto() throws Exception {
        // Theme 5, a photo file at "picturePath" and "Batterystatus" false set up the expectations
        // below: background scr6, the blur image visible, and the level-50 battery icon rather
        // than the charging one.
        File photo = new File(app.getFilesDir(), "photo.png");
        Files.copy(Paths.get("src/main/res/drawable/scr1.png"), photo.toPath());
        prefs.edit().putBoolean("Batterystatus", false).putInt("selecttheme", 5)
                .putString("picturePath", photo.getPath()).commit();
        MainActivity lock = lockScreen();
        View root = MainActivity.rootLayout;
        assertEquals(1, ((ViewPager) root.findViewById(R.id.myViewPager)).getCurrentItem());
        assertFalse(((TextView) root.findViewById(R.id.tvTime)).getText().toString().isEmpty());
        assertFalse(((TextView) root.findViewById(R.id.tvDate)).getText().toString().isEmpty());
        // Level 50 comes from the sticky broadcast that lockScreen sends, and the shown text keeps
        // its trailing space.
        assertEquals("50 % ", ((TextView) root.findViewById(R.id.tvBatteryPercentage)).getText().toString());
        assertEquals(R.drawable.half2, shadowOf(root.findViewById(R.id.imgBattery).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.scr6, shadowOf(root.findViewById(R.id.imgBackground).getBackground()).getCreatedFromResId());
        assertEquals(View.VISIBLE, root.findViewById(R.id.myBlurImage).getVisibility());
        // The signal icon is not set by setup, so a second of looper time passes before it is
        // checked.
        idle(1000);
        assertNotNull(root.findViewById(R.id.imgSignal).getBackground());
        // Back is consumed: onKeyDown returns true and the lock screen does not finish.
        assertTrue(lock.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(lock.isFinishing());
    }

    @Test
    public void closedLockScreenStopsRefreshing() {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 50));
        ActivityController<MainActivity> lock = Robolectric.buildActivity(MainActivity.class).setup();
        TextView shimmer = MainActivity.rootLayout.findViewById(R.id.slide_unlock);
        TextView battery = MainActivity.rootLayout.findViewById(R.id.tvBatteryPercentage);
        // After destroy, the shimmer text and the battery label must stop changing. A level-80
        // broadcast and two seconds of looper time leave both as they were.
        lock.pause().stop().destroy();
        CharSequence shown = shimmer.getText();
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80));
        idle(2000);
        assertSame("the shimmer stopped", shown, shimmer.getText());
        assertEquals("50 % ", battery.getText().toString());
    }

    @Test
    public void chargingShowsChargingIcon() {
        // With no "Batterystatus" saved, the charging icon is expected.
        lockScreen();
        assertEquals(R.drawable.charging2,
                shadowOf(MainActivity.rootLayout.findViewById(R.id.imgBattery).getBackground()).getCreatedFromResId());
    }

    @Test
    public void rightPasscodeUnlocksWrongOneStays() {
        prefs.edit().putString("confirmpassword", "1234").putBoolean("isActivate", true).commit();
        MainActivity lock = lockScreen();
        View page = passcodePage();
        // Trace: 1, 2, delete, 3 leaves "13" with 3 in the second box. Then 9 and 9 make "1399",
        // which fails and clears the boxes. Finally "1234" matches the saved passcode and the lock
        // finishes.
        type(page, "12x3");
        assertEquals("3", ((TextView) page.findViewById(R.id.password02)).getText().toString());
        type(page, "99");
        assertFalse(lock.isFinishing());
        assertEquals("Password not matched", ((TextView) page.findViewById(R.id.password_error_message)).getText().toString());
        assertEquals("", ((TextView) page.findViewById(R.id.password01)).getText().toString());
        type(page, "1234");
        assertTrue(lock.isFinishing());
    }

    @Test
    public void laterLockScreenWithNetworkStaysOpen() {
        // A second lock screen, opened after the first has finished, must stay open while a
        // network is reported.
        lockScreen().finish();
        MainActivity second = lockScreen();
        assertTrue(Constant.isNetworkAvailable(second));
        assertFalse(second.isFinishing());
    }

    @Test
    public void callClosesLockAndIdleBringsItBack() {
        prefs.edit().putBoolean("isActivate", true).commit();
        ScreenLockService service = startService();
        // Two screen-off broadcasts must still leave a single call listener, which is checked by
        // counting the "com.lock.call" broadcasts below.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(0);
        // Drains the start caused by screen-off, so the final nextStarted sees only the start made
        // after the call ends.
        nextStarted(MainActivity.class);
        MainActivity lock = lockScreen();
        TelephonyManager telephony = (TelephonyManager) service.getSystemService(Context.TELEPHONY_SERVICE);

        // Ringing must finish the lock screen and unregister the screen receiver, clearing the
        // shared flag in ScreenLockService too.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        idle(0);
        assertTrue(lock.isFinishing());
        assertEquals("one call listener", 1, shadowOf(app).getBroadcastIntents().stream()
                .filter(sent -> "com.lock.call".equals(sent.getAction())).count());
        assertFalse(ScreenLockService.isReceiverRegistered);
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_SCREEN_OFF)));

        // Going back to idle must register the receiver again and start the lock screen again.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        idle(0);
        assertTrue(ScreenLockService.isReceiverRegistered);
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_SCREEN_OFF)));
        assertNotNull(nextStarted(MainActivity.class));
    }

    @Test
    public void destroyedServiceRestartsWhileActive() {
        prefs.edit().putBoolean("isActivate", true).commit();
        // onDestroy sends the broadcast to ServiceRestartReceiver, which with "isActivate" set
        // must start the service again.
        Robolectric.buildService(ScreenLockService.class).create().startCommand(0, 1).destroy();
        idle(0);
        Intent restarted = shadowOf(app).getNextStartedService();
        assertNotNull(restarted);
        assertEquals(ScreenLockService.class.getName(), restarted.getComponent().getClassName());
    }

    @Test
    public void forgotWithoutSecretOnlyTellsSo() {
        // With no secret set, the forgot link only shows a toast: the lock stays open and
        // SecretConfig is not started.
        MainActivity lock = lockScreen();
        passcodePage().findViewById(R.id.forgot_passcode).performClick();
        assertEquals("No secret question is set", ShadowToast.getTextOfLatestToast());
        assertFalse(lock.isFinishing());
        assertNull(nextStarted(com.lanlenix.smart.screenlock.pinlock.forgotpassword.SecretConfig.class));
    }
}
