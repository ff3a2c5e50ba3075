package com.lanlenix.smart.screenlock.pinlock;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * What the app's tests share: the settings file, the activities that the app starts, and the
 * keypad that a user taps.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private static final int[] KEYS = {R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four,
            R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine};

    protected Application app;
    protected SharedPreferences prefs;

    @Before
    public void setUpApp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("SettingPreference", Context.MODE_PRIVATE);
        // A new process would start with the service's receiver unregistered.
        ScreenLockService.isReceiverRegistered = false;
    }

    protected static <T extends Activity> T start(Class<T> activity) {
        return Robolectric.buildActivity(activity).setup().get();
    }

    /** The next activity the app started for this class, skipping the others; null if none. */
    protected Intent nextStarted(Class<? extends Activity> activity) {
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedActivity();
        } while (intent != null && (intent.getComponent() == null
                || !intent.getComponent().getClassName().equals(activity.getName())));
        return intent;
    }

    /** Opens the activity that the app started, as Android would. */
    protected <T extends Activity> T open(Class<T> activity) {
        Intent intent = nextStarted(activity);
        assertNotNull(activity.getSimpleName() + " was not started", intent);
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** The device's battery state, then the lock screen as ScreenStateReceiver opens it. */
    protected MainActivity lockScreen() {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 50));
        return start(MainActivity.class);
    }

    /** Swipes the lock screen to its passcode page. */
    protected static View passcodePage() {
        ViewPager pager = MainActivity.rootLayout.findViewById(R.id.myViewPager);
        pager.setCurrentItem(0);
        return ((MainActivity.MyPagerAdapter) pager.getAdapter()).pages.get(0);
    }

    /** Taps digits on a keypad; 'x' is the delete key. */
    protected static void type(View keypad, String keys) {
        for (char key : keys.toCharArray()) {
            keypad.findViewById(key == 'x' ? R.id.cancel : KEYS[key - '0']).performClick();
        }
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** What SettingActivity does once a screen it started for a result has closed. */
    protected static void returnTo(SettingActivity settings, Class<? extends Activity> closed, int requestCode) {
        Intent sent = new Intent(settings, closed);
        settings.startActivityForResult(sent, requestCode);
        shadowOf(settings).receiveResult(sent, Activity.RESULT_OK, null);
    }

    protected static View row(SettingActivity settings, int position) {
        ListView list = settings.findViewById(R.id.setting_list);
        return list.getAdapter().getView(position, null, list);
    }
}
