/*
 * Starts the lock service and opens the main activity when the broadcast it receives arrives, but
 * only if the "isActivate" setting is true.
 */
package com.lanlenix.smart.screenlock.pinlock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class BootReceiver extends BroadcastReceiver {
    /* Override the onReceive method*/
    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences settings = context.getSharedPreferences(Constant.SHARE_PREFERENCE,
                Context.MODE_PRIVATE);
        boolean isActivate = settings.getBoolean("isActivate", false);

        if (isActivate) {
            Intent startServiceIntent = new Intent(context, ScreenLockService.class);
            context.startService(startServiceIntent);
            Intent i = new Intent(context, MainActivity.class);
            // Starting an activity from a receiver's context needs NEW_TASK, because there is no
            // calling activity task.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }

    }
}
