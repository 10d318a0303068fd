package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Stand-in for the Getui push SDK's service, which is not served: a plain Service that can be
 * started and bound, and receives no pushes.
 */
public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return new Binder();
    }
}
