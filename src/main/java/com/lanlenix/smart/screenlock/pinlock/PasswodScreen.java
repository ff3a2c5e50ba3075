/*
 * Builds the passcode page of the lock screen from a layout and turns keypad taps into a
 * four-digit entry held in a string. Each digit tap writes its digit into the next of four boxes.
 * Once four are typed, the entry is compared with the passcode saved in the app's shared
 * preferences: a match hands off to MainActivity, and a mismatch vibrates, shows an error and
 * clears everything. The delete key removes the last digit, and the forgot link opens SecretConfig
 * to answer the secret question.
 */
package com.lanlenix.smart.screenlock.pinlock;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlenix.smart.screenlock.pinlock.forgotpassword.PinLockApplication;
import com.lanlenix.smart.screenlock.pinlock.forgotpassword.SecretConfig;

/**
 * Page 0 of the lock screen: the saved four-digit passcode unlocks it.
 */
public class PasswodScreen extends RelativeLayout implements View.OnClickListener {

    /**
     * A key's index in this array is the digit it enters, so the search in onClick turns a view id
     * into its digit without a per-key switch.
     */
    private static final int[] KEYS = {R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four,
            R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine};
    private final SharedPreferences sharedPreferences;
    private final Button[] passcodes = new Button[4];
    private final TextView password_error_message;
    /**
     * Digits typed so far, at most four. Its length is also the index of the next box to fill, so
     * it and the boxes must change together.
     */
    private String entered = "";

    public PasswodScreen(Context context) {
        super(context);
        View.inflate(context, R.layout.passcode_screen, this);
        sharedPreferences = context.getSharedPreferences(Constant.SHARE_PREFERENCE, Context.MODE_PRIVATE);
        password_error_message = findViewById(R.id.password_error_message);
        passcodes[0] = findViewById(R.id.password01);
        passcodes[1] = findViewById(R.id.password02);
        passcodes[2] = findViewById(R.id.password03);
        passcodes[3] = findViewById(R.id.password04);
        // Every digit key and the delete key go through bindKey. The forgot link is bound
        // directly, so it keeps its normal touch sound.
        for (int id : KEYS) {
            bindKey(findViewById(id));
        }
        bindKey(findViewById(R.id.cancel));
        findViewById(R.id.forgot_passcode).setOnClickListener(this);
    }

    /**
     * The keys' own touch sound is off: their click follows the Sound setting alone.
     */
    private void bindKey(View key) {
        key.setSoundEffectsEnabled(false);
        key.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.forgot_passcode) {
            forgotPasscode();
            return;
        }
        // Sound is on by default; -1 plays at the system sound volume.
        if (sharedPreferences.getBoolean("isSound", true)) {
            ((AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE))
                    .playSoundEffect(AudioManager.FX_KEY_CLICK, -1);
        }
        // The Sound click above plays for delete too. Delete on an empty entry does nothing else.
        // Example: "123" becomes "12", and box 2, now at index entered.length(), is cleared.
        if (v.getId() == R.id.cancel) {
            if (!entered.isEmpty()) {
                entered = entered.substring(0, entered.length() - 1);
                passcodes[entered.length()].setText("");
            }
            return;
        }
        // Any digit tap clears an earlier "Password not matched" message; delete leaves it.
        password_error_message.setText("");
        // Only one id can match, so at most one digit is appended. With "12" entered, tapping
        // seven shows 7 in box 2 and makes the entry "127".
        for (int digit = 0; digit < KEYS.length; digit++) {
            if (KEYS[digit] == v.getId()) {
                passcodes[entered.length()].setText(String.valueOf(digit));
                entered += digit;
            }
        }
        // Checked after every digit, so the fourth digit always leads to checkPasscode.
        if (entered.length() == passcodes.length) {
            checkPasscode();
        }
    }

    private void checkPasscode() {
        // A match passes control to MainActivity.showAdAndFinish and leaves the typed digits in
        // place.
        if (entered.equals(sharedPreferences.getString("confirmpassword", ""))) {
            MainActivity.showAdAndFinish();
            return;
        }
        // On a mismatch the device vibrates for 300 ms when a vibrator service exists. Then the
        // message is shown, and the entry and all four boxes are reset for a new try.
        Vibrator vb = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vb != null) {
            vb.vibrate(300);
        }
        password_error_message.setText("Password not matched");
        entered = "";
        for (Button passcode : passcodes) {
            passcode.setText("");
        }
    }

    /**
     * Opens the secret question in answer mode and closes the lock screen, which would cover it.
     */
    private void forgotPasscode() {
        // With no saved secret question there is nothing to answer, so only a toast is shown and
        // the lock screen stays.
        if (PinLockApplication.getInstance().isNeedSetSecret()) {
            Toast.makeText(getContext(), R.string.secret_not_set, Toast.LENGTH_SHORT).show();
            return;
        }
        // Any "secretvalue" other than "DoorSettings" puts SecretConfig in answer mode.
        // FLAG_ACTIVITY_NEW_TASK is what Android requires when an activity is started from a
        // context that is not an Activity.
        Intent intent = new Intent(getContext(), SecretConfig.class).putExtra("secretvalue", "DoorLock");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
        MainActivity.activity.finish();
    }
}
