/*
 * Checks the lock toggle in settings row 0. It opens SetPasswordActivity to set a passcode while
 * the lock is off, and to check the old one while it is on. Each test taps the row, opens the
 * started screen as Android would, and types on its decor view. It idles 500 ms after each four
 * digits so the screen moves to its next step, then checks the saved "confirmpassword" and
 * "isActivate" values.
 */
package com.lanlenix.smart.screenlock.pinlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Settings row 0: SetPasswordActivity turns the lock on and off. */
public class PasscodeTest extends AppTestBase {

    /**
     * Kept so that returnTo can hand the result back to the same SettingActivity that started the
     * screen.
     */
    private SettingActivity settings;

    /**
     * With "isActivate" unset the click leads to setting a new passcode; with it set, to checking
     * the old one.
     */
    private SetPasswordActivity tapLockRow() {
        settings = start(SettingActivity.class);
        ((CheckBox) row(settings, 0).findViewById(R.id.isEnabled)).performClick();
        return open(SetPasswordActivity.class);
    }

    private static String title(SetPasswordActivity screen) {
        return ((TextView) screen.findViewById(R.id.password_title)).getText().toString();
    }

    @Test
    public void enableWithMatchingConfirmation() {
        SetPasswordActivity screen = tapLockRow();
        assertEquals("Enter New Passcode", title(screen));
        type(screen.getWindow().getDecorView(), "1234");
        idle(500);
        assertEquals("Enter Confirm Passcode", title(screen));
        type(screen.getWindow().getDecorView(), "1234");
        idle(500);
        assertTrue(screen.isFinishing());
        assertEquals("1234", prefs.getString("confirmpassword", ""));
        assertTrue(prefs.getBoolean("isActivate", false));
        // Enabling starts ScreenLockService.
        assertEquals(ScreenLockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals("Lock screen enabled", ShadowToast.getTextOfLatestToast());
        // Request code 0 is the enable case. Once the result comes back, the row's checkbox must
        // be checked.
        returnTo(settings, SetPasswordActivity.class, 0);
        assertTrue(((CheckBox) row(settings, 0).findViewById(R.id.isEnabled)).isChecked());
    }

    @Test
    public void enableWithDifferentConfirmationSavesNothing() {
        SetPasswordActivity screen = tapLockRow();
        type(screen.getWindow().getDecorView(), "1234");
        idle(500);
        type(screen.getWindow().getDecorView(), "5678");
        idle(500);
        assertEquals("Password not matched", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // A confirmation that does not match leaves both settings at their defaults.
        assertEquals("", prefs.getString("confirmpassword", ""));
        assertFalse(prefs.getBoolean("isActivate", false));
    }

    @Test
    public void disableWithRightPasscodeAfterDelete() {
        prefs.edit().putString("confirmpassword", "1234").putBoolean("isActivate", true).commit();
        SetPasswordActivity screen = tapLockRow();
        assertEquals("Enter Old Passcode", title(screen));
        // Trace: 1, 2, 9, delete, 3, 4 gives "1234", the saved passcode. The passcode then becomes
        // empty and "isActivate" false.
        type(screen.getWindow().getDecorView(), "129x34");
        idle(500);
        assertTrue(screen.isFinishing());
        assertEquals("", prefs.getString("confirmpassword", "x"));
        assertFalse(prefs.getBoolean("isActivate", true));
        returnTo(settings, SetPasswordActivity.class, 1);
        // The service is stopped after the result for request code 1 reaches SettingActivity.
        assertEquals(ScreenLockService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals("Lock screen disabled", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void disableWithWrongPasscodeVibratesAndStays() {
        prefs.edit().putString("confirmpassword", "1234").putBoolean("isActivate", true).commit();
        SetPasswordActivity screen = tapLockRow();
        type(screen.getWindow().getDecorView(), "4321");
        idle(500);
        assertFalse(screen.isFinishing());
        assertEquals("Password not matched", ShadowToast.getTextOfLatestToast());
        // A wrong old passcode vibrates for 300 ms and changes neither setting.
        assertEquals(300, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals("1234", prefs.getString("confirmpassword", ""));
        assertTrue(prefs.getBoolean("isActivate", false));
    }
}
