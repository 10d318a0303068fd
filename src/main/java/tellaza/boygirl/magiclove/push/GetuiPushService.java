/*
 * Extends the Getui SDK PushService without adding or overriding anything.
 */
package tellaza.boygirl.magiclove.push;

import com.igexin.sdk.PushService;

public class GetuiPushService extends PushService {

}
