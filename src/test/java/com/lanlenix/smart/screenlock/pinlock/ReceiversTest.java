/*
 * Checks the boot and charger receivers and the home-screen widget's button. Each test sends its
 * broadcast through the application and idles the main looper before reading what was started or
 * saved.
 */
package com.lanlenix.smart.screenlock.pinlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;

import org.junit.Test;

/** Boot, charger and home-screen widget. */
public class ReceiversTest extends AppTestBase {

    @Test
    public void bootStartsServiceAndLockOnlyWhileActive() {
        // Without "isActivate", boot starts nothing. Once it is set, boot starts both the service
        // and the lock screen.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle(0);
        assertNull(shadowOf(app).getNextStartedService());
        assertNull(nextStarted(MainActivity.class));

        prefs.edit().putBoolean("isActivate", true).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle(0);
        assertEquals(ScreenLockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertNotNull(nextStarted(MainActivity.class));
    }

    @Test
    public void chargerSetsBatteryStatus() {
        // Connecting and disconnecting the charger set "Batterystatus" to true and false, the
        // value the lock screen reads for its battery icon.
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        idle(0);
        assertTrue(prefs.getBoolean("Batterystatus", false));
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        idle(0);
        assertFalse(prefs.getBoolean("Batterystatus", true));
    }

    @Test
    public void widgetButtonOpensSettings() {
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        int id = shadowOf(manager).createWidget(Widget.class, R.layout.widget_button_layout);
        shadowOf(manager).getViewFor(id).findViewById(R.id.widget_button).performClick();
        idle(0);
        Intent settings = nextStarted(SettingActivity.class);
        assertNotNull(settings);
        // The settings screen started by the widget must carry FLAG_ACTIVITY_NEW_TASK.
        assertTrue((settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
