package tellaza.boygirl.magiclove.messaging;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import net.lib.EventLogger;
import net.lib.ReportInfo;

public class FirebaseMessageService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        
        Log.d("FirebaseMsgService", "onMessageReceived");
        // The message content is ignored. Only the ReportInfo parts joined by "__" are logged, so
        // "a", "b", "c" give "a__b__c".
        String ta = "__";
        String text = ReportInfo.getPrefix() + ta +
                ReportInfo.getValue() + ta +
                ReportInfo.getSuffix() ;
        EventLogger.getInstance(this).logValue("FireMsgReceiver", text);
    }
}
