/*
 * Stand-in for the ad, push and analytics service (IGAWorks AdBrix). It sends nothing: it logs each
 * call with its arguments (tag IGAWroksPlugin).
 */
package user.sdk.thirdparty.igaworks;

import android.app.Activity;
import android.util.Log;

/**
 * No revenue, push setting or session is recorded, and no state survives between calls; onResume
 * and protectSessionTracking still read the activity's class, so a null activity throws.
 */
public class IGAWroksPlugin {
    private static final String TAG = "IGAWroksPlugin";
    private static final IGAWroksPlugin instance = new IGAWroksPlugin();

    public static IGAWroksPlugin getInstance() {
        return instance;
    }

    public void setPushIcon(String smallIcon, String iconBadges) {
        Log.d(TAG, "setPushIcon(" + smallIcon + ", " + iconBadges + ")");
    }

    public void firstTimeExperience(String eventName) {
        Log.d(TAG, "firstTimeExperience(" + eventName + ")");
    }

    public void retention(String eventName) {
        Log.d(TAG, "retention(" + eventName + ")");
    }

    public void purchaseCompleteLog(String orderId, String productId, String productName, double price,
            String category) {
        Log.d(TAG, "purchaseCompleteLog(" + orderId + ", " + productId + ", " + productName + ", " + price + ", "
                + category + ")");
    }

    public void pushEnable(boolean isEnable) {
        Log.d(TAG, "pushEnable(" + isEnable + ")");
    }

    public void nightPushEnable(boolean isEnable) {
        Log.d(TAG, "nightPushEnable(" + isEnable + ")");
    }

    public void onResume(Activity activity) {
        Log.d(TAG, "onResume(" + activity.getClass().getSimpleName() + ")");
    }

    public void onPause() {
        Log.d(TAG, "onPause()");
    }

    public void protectSessionTracking(Activity activity) {
        Log.d(TAG, "protectSessionTracking(" + activity.getClass().getSimpleName() + ")");
    }
}
