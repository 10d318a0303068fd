/*
 * Records an analytics event each time a Firebase Cloud Messaging message arrives; the message
 * content itself is not read.
 */
package tellaza.boygirl.magiclove.messaging;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import net.selvarel.Analytics;
import net.selvarel.ReportInfo;

public class FirebaseMessageService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        
        Log.d("FirebaseMsgService", "onMessageReceived");
        // The event text is the three ReportInfo parts joined by this separator.
        String separator = "__";
        String text = ReportInfo.getPrefix() + separator +
                ReportInfo.getValue() + separator +
                ReportInfo.getSuffix() ;
        Analytics.getInstance(this).logEvent("FireMsgReceiver", text);
    }
}
