/*
 * Restarts ScreenLockService on any broadcast it receives, but only while the "isActivate"
 * preference is true; otherwise it does nothing.
 */
package com.lanlenix.smart.screenlock.pinlock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class ServiceRestartReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
		SharedPreferences sharedPreferences = context.getSharedPreferences("SettingPreference", Context.MODE_PRIVATE);
		if (sharedPreferences.getBoolean("isActivate", false)) {
			
			Intent i = new Intent(context, ScreenLockService.class);
			context.startService(i);

		}
	}

}
