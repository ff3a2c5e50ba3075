/*
 * Records whether external power is connected by writing "Batterystatus" into the shared settings
 * preferences. It writes true on a connect broadcast and false on a disconnect.
 */
package com.lanlenix.smart.screenlock.pinlock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class BatteryConnection extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences settings = context.getSharedPreferences(Constant.SHARE_PREFERENCE, Context.MODE_PRIVATE);
        String action = intent.getAction();
        // Broadcasts with no action, or with any other action, leave the stored value unchanged.
        // apply() writes asynchronously.
        if (action != null) {
            if (action.equals(Intent.ACTION_POWER_CONNECTED)) {
                settings.edit().putBoolean("Batterystatus", true).apply();

            }
            if (action.equals(Intent.ACTION_POWER_DISCONNECTED)) {

                settings.edit().putBoolean("Batterystatus", false).apply();
            }
        }

    }


}
