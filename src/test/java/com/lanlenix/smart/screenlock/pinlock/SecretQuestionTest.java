/*
 * Covers both modes of SecretConfig. Row 5 of the settings list opens it to pick a question and
 * save an answer, and the lock screen's forgot link opens it to ask the saved question. The answer
 * path is followed on into SettingActivity and the passcode reset it opens, ending with a new
 * saved passcode.
 */
package com.lanlenix.smart.screenlock.pinlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanlenix.smart.screenlock.pinlock.forgotpassword.PinLockApplication;
import com.lanlenix.smart.screenlock.pinlock.forgotpassword.SecretConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Settings row 5 sets the secret question; the lock screen's forgot link asks it. */
public class SecretQuestionTest extends AppTestBase {

    /**
     * Fills the answer field and taps the screen's one button, which saves in settings mode and
     * checks in answer mode.
     */
    private static void answer(SecretConfig screen, String answer) {
        ((EditText) screen.findViewById(R.id.secret_answer)).setText(answer);
        screen.findViewById(R.id.secret_save).performClick();
    }

    @Test
    public void settingsRowSavesQuestionAndRefusesEmptyAnswer() {
        row(start(SettingActivity.class), 5).performClick();
        SecretConfig screen = open(SecretConfig.class);
        assertEquals("DoorSettings", screen.getIntent().getStringExtra("secretvalue"));
        Spinner questions = screen.findViewById(R.id.secret_question);
        assertEquals(SecretConfig.SECRETQUESTIONIDS.length, questions.getCount());
        PinLockApplication application = PinLockApplication.getInstance();

        // An answer of only spaces trims to empty and is refused, so the secret stays unset and
        // the screen stays open.
        answer(screen, "  ");
        assertEquals("Please enter an answer", ShadowToast.getTextOfLatestToast());
        assertTrue(application.isNeedSetSecret());
        assertFalse(screen.isFinishing());

        // Position 2 is stored as the question and reads back as the text of SECRETQUESTIONIDS[2].
        questions.setSelection(2);
        answer(screen, "Rex");
        assertTrue(screen.isFinishing());
        assertEquals("Rex", application.getSecretAnswerString());
        assertEquals(app.getString(SecretConfig.SECRETQUESTIONIDS[2]), application.getSecretQuestionString());
    }

    /** The lock screen's forgot link, as a user taps it with a secret set. */
    private SecretConfig forgotFromLockScreen() {
        // Question 1 and the answer "Paris" are saved directly into PinLockApplication, skipping
        // the settings screen.
        PinLockApplication.getInstance().setSecretQuestionString(1);
        PinLockApplication.getInstance().setSecretAnswerString("Paris");
        MainActivity lock = lockScreen();
        passcodePage().findViewById(R.id.forgot_passcode).performClick();
        assertTrue(lock.isFinishing());
        SecretConfig screen = open(SecretConfig.class);
        Spinner questions = screen.findViewById(R.id.secret_question);
        // Answer mode lists only the saved question.
        assertEquals(1, questions.getCount());
        assertEquals(app.getString(SecretConfig.SECRETQUESTIONIDS[1]), questions.getSelectedItem());
        return screen;
    }

    @Test
    public void rightAnswerLetsANewPasscodeReplaceTheOld() {
        prefs.edit().putString("confirmpassword", "1234").putBoolean("isActivate", true).commit();
        // Lower case still matches "Paris". The flag then makes SettingActivity open
        // SetPasswordActivity for a new passcode and clear the flag. Two matching entries then
        // replace "1234" with "5678".
        answer(forgotFromLockScreen(), "paris");
        assertTrue(prefs.getBoolean("openResetPassword", false));
        open(SettingActivity.class);
        SetPasswordActivity reset = open(SetPasswordActivity.class);
        assertEquals("Enter New Passcode", ((TextView) reset.findViewById(R.id.password_title)).getText().toString());
        assertFalse(prefs.getBoolean("openResetPassword", true));
        type(reset.getWindow().getDecorView(), "5678");
        idle(500);
        type(reset.getWindow().getDecorView(), "5678");
        idle(500);
        assertEquals("5678", prefs.getString("confirmpassword", ""));
    }

    @Test
    public void wrongAnswerChangesNothing() {
        SecretConfig screen = forgotFromLockScreen();
        // A wrong answer only shows a toast: the flag stays off, nothing is started and the screen
        // stays open.
        answer(screen, "London");
        assertEquals("Wrong answer", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.getBoolean("openResetPassword", false));
        assertNull(nextStarted(SettingActivity.class));
        assertFalse(screen.isFinishing());
    }
}
