/*
 * Runs a four-digit PIN keypad that either sets a new lock passcode or checks the stored one to
 * turn the lock off, depending on the "enabledisable" preference. Digit taps go through onClick to
 * setPassword, which fills four button slots left to right and keeps the digits in num1 to num4.
 * When the fourth slot fills, a delayed task joins the digits and either runs a two-round
 * enter-and-confirm flow or compares them with the passcode loaded in onCreate. Results are
 * written to the "SettingPreference" store under "confirmpassword" and "isActivate", and a
 * successful setup starts ScreenLockService.
 */
package com.lanlenix.smart.screenlock.pinlock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class SetPasswordActivity extends Activity implements View.OnClickListener {

	private SharedPreferences sharedPreferences;
	private String pass, password, confirmPasscode;
	private TextView passcode_title;
	private TextView password_error_message;
	private Button passcode1, passcode2, passcode3, passcode4;
	private boolean isConfirming = false;
	public static final String Phone = "phoneKey";
	/**
	 * Each holds the digit shown in the matching slot button, and the four are joined in order
	 * into the entered code. Which slot is next is decided by the buttons' text, not by these
	 * strings.
	 */
	private String num1 = "", num2 = "", num3 = "", num4 = "";

	private void InitAdmobBanner() {

		AdView adView = findViewById(R.id.adViewBottom);

		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	/**
	 * Puts digit s into the first empty slot and, only when that slot is the fourth, schedules the
	 * check of the full code.
	 */
	private void setPassword(String s) {

		// Any new digit clears the previous mismatch message.
		password_error_message.setText("");

		if (passcode1.getText().toString().equalsIgnoreCase("")) {
			num1 = s;
			passcode1.setText(num1);

		} else if (passcode2.getText().toString().equalsIgnoreCase("")) {
			num2 = s;
			passcode2.setText(num2);
		} else if (passcode3.getText().toString().equalsIgnoreCase("")) {
			num3 = s;
			passcode3.setText(num3);
		} else {
			// When all four slots are already full, the digit is dropped. This holds until the
			// delayed task clears the slots, so each four-digit code is checked only once.
			if (passcode4.getText().toString().equalsIgnoreCase("")) {
				num4 = s;
				passcode4.setText(num4);
			} else {

				return;
			}

			// The 500 ms delay lets the fourth digit show before the slots are cleared. The
			// Handler is created on the thread calling setPassword, which is the UI thread when
			// reached from onClick, so the task may touch the views.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					// True means a new passcode is being set in two rounds. False means the stored
					// passcode must be entered to turn the lock off.
					if (sharedPreferences.getBoolean("enabledisable", false)) {
						// isConfirming false marks the first round. It is not reset on a mismatch, so
						// later entries keep being compared with the same first entry.
						if (!isConfirming) {
							// For example, taps 1, 2, 3, 4 give "1234", which is kept in password
							// while the slots are emptied for the confirm round.
							password = num1 + num2 + num3 + num4;
							passcode1.setText("");
							passcode2.setText("");
							passcode3.setText("");
							passcode4.setText("");
							num1 = "";
							num2 = "";
							num3 = "";
							num4 = "";
							passcode_title.setText("Enter Confirm Passcode");
							isConfirming = true;

						} else {
							confirmPasscode = num1 + num2 + num3 + num4;
							// Taps 1, 2, 3, 4 in the confirm round match "1234" and save it. Taps
							// 1, 2, 3, 5 do not match and only clear the slots.
							if (confirmPasscode.equals(password)) {

								sharedPreferences
										.edit()
										.putString(
												"confirmpassword",
												confirmPasscode).commit();
								passcode1.setText("");
								passcode2.setText("");
								passcode3.setText("");
								passcode4.setText("");
								num1 = "";
								num2 = "";
								num3 = "";
								num4 = "";
								// Marks the lock as active before the service starts, and the
								// activity closes after showing the toast.
								sharedPreferences.edit()
										.putBoolean("isActivate", true)
										.commit();
								startService(new Intent(
										SetPasswordActivity.this,
										ScreenLockService.class));
								Toast.makeText(getBaseContext(),
										"Lock screen enabled",
										Toast.LENGTH_SHORT).show();

								finish();

							} else {
								password_error_message
										.setText("Password not matched");

								Toast.makeText(getApplicationContext(),
										"Password not matched",
										Toast.LENGTH_SHORT).show();
								passcode1.setText("");
								passcode2.setText("");
								passcode3.setText("");
								passcode4.setText("");
								num1 = "";
								num2 = "";
								num3 = "";
								num4 = "";

							}

						}

					} else {

						// Compares against pass, which onCreate read once, so a passcode saved
						// elsewhere while this screen is open is not seen here.
						password = num1 + num2 + num3 + num4;
						if (pass.equalsIgnoreCase(password)) {

							// Stores an empty passcode and sets isActivate false, then returns so
							// the mismatch handling below is skipped.
							sharedPreferences.edit()
									.putString("confirmpassword", "").commit();
							passcode1.setText("");
							passcode2.setText("");
							passcode3.setText("");
							passcode4.setText("");
							num1 = "";
							num2 = "";
							num3 = "";
							num4 = "";
							sharedPreferences.edit()
									.putBoolean("isActivate", false).commit();
							finish();

							return;
						} else {
							// Vibrates for 300 ms on a wrong code if the device has a vibrator
							// service, then falls through to the shared mismatch reset.
							Vibrator vb = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
							if (vb != null) {
								vb.vibrate(300);
							}

						}

						password_error_message.setText("Password not matched");
						Toast.makeText(getApplicationContext(),
								"Password not matched", Toast.LENGTH_SHORT)
								.show();
						passcode1.setText("");
						passcode2.setText("");
						passcode3.setText("");
						passcode4.setText("");
						num1 = "";
						num2 = "";
						num3 = "";
						num4 = "";

					}
				}
			}, 500);

		}

		return;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setpassword_activity);

		InitAdmobBanner();

		passcode_title = findViewById(R.id.password_title);
		password_error_message = findViewById(R.id.password_error_message);
		sharedPreferences = getSharedPreferences("SettingPreference",
				Context.MODE_PRIVATE);
		passcode1 = findViewById(R.id.password01);
		passcode2 = findViewById(R.id.password02);
		passcode3 = findViewById(R.id.password03);
		passcode4 = findViewById(R.id.password04);
		password_error_message.setText("");

		TextView one = findViewById(R.id.one);
		TextView two = findViewById(R.id.two);
		TextView three = findViewById(R.id.three);
		TextView four = findViewById(R.id.four);

		TextView five = findViewById(R.id.five);
		TextView six = findViewById(R.id.six);
		TextView seven = findViewById(R.id.seven);
		TextView eight = findViewById(R.id.eight);

		TextView nine = findViewById(R.id.nine);
		TextView zero = findViewById(R.id.zero);
		ImageView cancel = findViewById(R.id.cancel);
		Button ok = findViewById(R.id.ok);

		one.setOnClickListener(this);
		two.setOnClickListener(this);
		three.setOnClickListener(this);
		four.setOnClickListener(this);

		five.setOnClickListener(this);
		six.setOnClickListener(this);
		seven.setOnClickListener(this);
		eight.setOnClickListener(this);

		nine.setOnClickListener(this);
		zero.setOnClickListener(this);
		cancel.setOnClickListener(this);
		ok.setOnClickListener(this);

		// Read once here, and used only by the turn-off branch of setPassword.
		pass = sharedPreferences.getString("confirmpassword", "");
		// The title reflects the same preference that setPassword checks to choose its branch.
		if (!sharedPreferences.getBoolean("enabledisable", false))
			passcode_title.setText("Enter Old Passcode");
		else
			passcode_title.setText("Enter New Passcode");
		// Clears the "openResetPassword" flag each time this screen is created.
		sharedPreferences.edit().putBoolean("openResetPassword", false)
				.commit();

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.one:
			setPassword("1");
			break;
		case R.id.two:
			setPassword("2");
			break;
		case R.id.three:
			setPassword("3");
			break;
		case R.id.four:
			setPassword("4");

			break;
		case R.id.five:
			setPassword("5");

			break;
		case R.id.six:
			setPassword("6");

			break;
		case R.id.seven:
			setPassword("7");

			break;
		case R.id.eight:
			setPassword("8");

			break;
		case R.id.nine:
			setPassword("9");

			break;
		case R.id.zero:
			setPassword("0");

			break;

		case R.id.cancel:

			// Cancel empties the rightmost filled slot, or shows a toast when every slot is empty.
			// Only the button text is cleared, and the old numN value is overwritten when
			// setPassword refills that slot.
			if (!passcode4.getText().toString().equalsIgnoreCase("")) {
				passcode4.setText("");
			} else if (!passcode3.getText().toString().equalsIgnoreCase("")) {
				passcode3.setText("");
			} else if (!passcode2.getText().toString().equalsIgnoreCase("")) {
				passcode2.setText("");

			} else if (!passcode1.getText().toString().equalsIgnoreCase("")) {
				passcode1.setText("");

			} else {
				Toast.makeText(getApplicationContext(), "Enter Password..!",
						Toast.LENGTH_SHORT).show();
			}

			break;

		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

}
