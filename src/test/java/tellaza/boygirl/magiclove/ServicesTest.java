/*
 * Exercises the app's services on Robolectric. A push delivered through FirebaseInstanceIdReceiver
 * must start FirebaseMessageService, which logs the device's brand, model and release.
 * MainActivity must start LogFilterService, which reports the AdMob foreground warning from the
 * log it reads until it is destroyed. GetuiPushService must be declared and bindable. Results are
 * read from the Analytics stub's log lines through logged and events, with eventually polling
 * where the work finishes later.
 */
package tellaza.boygirl.magiclove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tellaza.boygirl.magiclove.QuizFlowTest.events;
import static tellaza.boygirl.magiclove.QuizFlowTest.eventually;
import static tellaza.boygirl.magiclove.QuizFlowTest.logged;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;

import com.google.firebase.iid.FirebaseInstanceIdReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import tellaza.boygirl.magiclove.activity.MainActivity;
import tellaza.boygirl.magiclove.messaging.FirebaseMessageService;
import tellaza.boygirl.magiclove.push.GetuiPushService;
import tellaza.boygirl.magiclove.service.LogFilterService;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    /**
     * This is the exact text the watcher reports; any other line must log nothing.
     */
    private static final String WARNING = "It is not recommended to show an interstitial when app is not in foreground.";
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aPushMessageLogsTheDevice() throws Exception {
        // The RECEIVE action and the from extra make the receiver treat this as a cloud message,
        // and the test then expects the messaging service to be started.
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .addFlags(Intent.FLAG_RECEIVER_FOREGROUND).putExtra("from", "1234").putExtra("note", "hello");
        new FirebaseInstanceIdReceiver().onReceive(app, message);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(FirebaseMessageService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(FirebaseMessageService.class, started).create().startCommand(0, 1);
        // The expected text joins brand, model and release with double underscores: brand X, model
        // Y and release 9 give X__Y__9.
        String device = Build.BRAND + "__" + Build.MODEL + "__" + Build.VERSION.RELEASE;
        // Polled rather than checked once, because the log line may come after startCommand
        // returns.
        assertTrue(eventually(() -> logged("Analytics", "FireMsgReceiver " + device)));
    }

    private static void append(File log, String line) throws IOException {
        try (FileWriter writer = new FileWriter(log, true)) {
            writer.write(line + "\n");
        }
    }

    @Test
    public void theLogWatcherReportsTheWarningUntilStopped() throws Exception {
        // LOGCAT_FILE must be set, or new File throws NullPointerException. Deleting the file
        // makes the later exists check meaningful.
        File log = new File(System.getenv("LOGCAT_FILE"));
        log.delete();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // LOG_FLITER is spelled as the app logs it, and the match is exact.
        assertTrue(logged("Analytics", "LOG_FLITER_START "));
        Intent started = shadowOf(main).getNextStartedService();
        assertEquals(LogFilterService.class.getName(), started.getComponent().getClassName());
        // The service is built from the intent MainActivity started, so that intent's extras reach
        // onStartCommand.
        ServiceController<LogFilterService> service = Robolectric.buildService(LogFilterService.class, started).create().startCommand(0, 1);
        assertTrue(logged("Analytics", "LOG_FLITER_COMMAND "));
        // "logcat -c" has run once the file exists again.
        assertTrue(eventually(log::exists));

        append(log, "I/ActivityManager: Displayed tellaza.boygirl.magiclove/.activity.MainActivity");
        // A fixed wait is used because a line that logs nothing gives no event to poll for.
        Thread.sleep(500);
        assertEquals("other lines log nothing", 0, events("ADMOB_FULL_OUT_WARNING"));
        append(log, "W/Ads: " + WARNING);
        assertTrue(eventually(() -> events("ADMOB_FULL_OUT_WARNING") == 1));

        service.destroy();
        // Destroying the service must end its child process. The check counts every child of this
        // JVM, so any other child would keep it failing.
        assertTrue("logcat ended", eventually(() -> ProcessHandle.current().children().count() == 0));
        append(log, "W/Ads: " + WARNING);
        Thread.sleep(500);
        // The count stays at 1: the warning written after destroy was not reported.
        assertEquals("stopped", 1, events("ADMOB_FULL_OUT_WARNING"));
    }

    @Test
    public void getuiPushServiceStartsAndBinds() {
        ComponentName name = new ComponentName(app, GetuiPushService.class);
        // resolveService gives null unless the service is declared in the merged manifest.
        assertNotNull(app.getPackageManager().resolveService(new Intent().setComponent(name), 0));
        ServiceController<GetuiPushService> service = Robolectric.buildService(GetuiPushService.class).create().startCommand(0, 1);
        assertNotNull(service.get().onBind(new Intent().setComponent(name)));
    }
}
