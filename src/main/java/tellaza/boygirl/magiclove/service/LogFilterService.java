/*
 * Runs a started, unbound service that watches the device log for the AdMob warning about showing
 * an interstitial while the app is not in the foreground, and records each match as an analytics
 * event. start() logs an event and launches the service through ServiceLauncher. Each
 * onStartCommand starts the watcher thread unless a live one exists. The thread clears logcat,
 * spawns a logcat process, publishes it in logProcess and reads lines until the stream ends or it
 * is interrupted. onDestroy interrupts that thread and destroys the process.
 */
package tellaza.boygirl.magiclove.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import net.selvarel.Analytics;
import net.selvarel.ServiceLauncher;

public class LogFilterService extends Service {
    private static final String TAG = "LogFliterService";
    private Thread logThread;
    /**
     * Volatile because the watcher thread writes it and stopLogThread reads it from the service's
     * thread.
     */
    private volatile Process logProcess;

    // Clears logcat, then watches its output for the AdMob background interstitial warning
    private Runnable logRunnable = new Runnable() {

        @Override
        public void run() {
            Log.d(TAG, "mLogObserver runing");
            Process p = null;
            BufferedReader reader = null;
            try {
                // waitFor makes the clear finish before reading starts, so warnings already in the
                // buffer are not counted again.
                Runtime.getRuntime().exec("logcat -c").waitFor();
                p = Runtime.getRuntime().exec("logcat");
                logProcess = p;
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // If either exec fails, p stays null and the thread ends without reading.
            if (p != null) {
                reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
                try {
                    String line = null;
                    // stopLogThread ends the logcat process, which ends a blocked readLine; the
                    // interrupt is checked after each line, so a line read after a stop is not matched.
                    while ((line = reader.readLine()) != null && !Thread.currentThread().isInterrupted()) {
                        if (line.contains("It is not recommended to show an interstitial when app is not in foreground.")) {
                            Log.d(TAG, "admob warning");
                            Analytics.getInstance(LogFilterService.this).logEvent("ADMOB_FULL_OUT_WARNING", "");
                        }
                        Thread.yield();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Ends logcat and closes its output, also when the loop ended on an interrupt.
                    p.destroy();
                }
            }
        }
    };


    private void stopLogThread() {
        if (logThread != null) {
            Log.d(TAG, "mLogThread stop");
            logThread.interrupt();
            if (logProcess != null) {
                logProcess.destroy();
            }
            // Clearing the field lets the next startLogThread create a fresh watcher.
            logThread = null;
        }
    }

    private void startLogThread() {
        // A repeated onStartCommand while the watcher is alive and not interrupted starts nothing.
        if (logThread == null || !logThread.isAlive() || logThread.isInterrupted()) {
            Log.d(TAG, "mLogThread start");
            logThread = new Thread(logRunnable);
            logThread.start();
        }
    }

    public static void start(Context c) {
        Analytics.getInstance(c).logEvent("LOG_FLITER_START", "");
        Intent intent = new Intent(c, LogFilterService.class);
        ServiceLauncher.start(c, intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "onBind");
        // Returning null refuses binding, so the service runs only when started.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        stopLogThread();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand");
        startLogThread();
        Analytics.getInstance(this).logEvent("LOG_FLITER_COMMAND", "");
        return super.onStartCommand(intent, flags, startId);
    }


}
