package com.lanlenix.smart.screenlock.pinlock;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Keeps ScreenStateReceiver registered for screen off and on, so the lock screen shows when the
 * screen goes off. The statics are shared with the receiver's call-state listener.
 */
public class ScreenLockService extends Service {

    static ScreenLockService doorservice;
    static final ScreenStateReceiver screenStateReceiver = new ScreenStateReceiver();
    static final IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
    static boolean isReceiverRegistered = false;

    static {
        filter.addAction(Intent.ACTION_SCREEN_ON);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        doorservice = this;
        if (!isReceiverRegistered) {
            registerReceiver(screenStateReceiver, filter);
            isReceiverRegistered = true;
        }
        return START_STICKY;
    }

    /**
     * ServiceRestartReceiver starts the service again while the lock is enabled.
     */
    @Override
    public void onDestroy() {
        if (isReceiverRegistered) {
            unregisterReceiver(screenStateReceiver);
            isReceiverRegistered = false;
        }
        sendBroadcast(new Intent(this, ServiceRestartReceiver.class));
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
