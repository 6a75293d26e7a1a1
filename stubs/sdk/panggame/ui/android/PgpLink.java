/*
 * Stand-in for the publisher's platform SDK entry point (sign-in, permissions, Google Play Games).
 * It shows no screen: it logs each call (tag PgpLink), reports initialization as done, and keeps the
 * listener so that a run or a test can play the SDK's own screens through getCallBackListener().
 * A test may drop the Google service with setGoogleService(null), as on a device without it.
 */
package sdk.panggame.ui.android;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.util.Arrays;

public class PgpLink {
    private static final String TAG = "PgpLink";
    private static GoogleService googleService = new GoogleService();
    private static CallBackListener callBackListener;

    public interface CallBackListener {
        void OnInitializeSuccess();

        void OnInitializeFailed(int pgmpInitApiResult);

        void OnLoginListener(long guid, int is_guest, String email, int idsort);

        void OnLogoutListener();

        void OnNoLoginCloseListener();

        void OnNoAgreeNoLoginCloseListener();

        void OnAllFirstAgreeNoLoginCloseListener();

        void OnCheckActivityCloseListener();
    }

    public static void setCallBackListener(CallBackListener listener) {
        callBackListener = listener;
    }

    public static CallBackListener getCallBackListener() {
        return callBackListener;
    }

    public static void initPermission(Activity activity, String key, String version, String[] permissions,
            String backgroundName) {
        Log.d(TAG, "initPermission(" + activity.getClass().getSimpleName() + ", " + key + ", " + version + ", "
                + Arrays.toString(permissions) + ", " + backgroundName + ")");
        callBackListener.OnInitializeSuccess();
    }

    public static void gameUserLevel(String guid, int level, String server) {
        Log.d(TAG, "gameUserLevel(" + guid + ", " + level + ", " + server + ")");
    }

    public static GoogleService getGoogleService() {
        return googleService;
    }

    /** For a test: null stands for a device without the Google service. */
    public static void setGoogleService(GoogleService service) {
        googleService = service;
    }

    /** Stand-in for the SDK's Google Play Games service: achievements are on, and each call is logged. */
    public static class GoogleService {
        public boolean isUseGoogleAchievements() {
            Log.d(TAG, "isUseGoogleAchievements()");
            return true;
        }

        public void googleAchievementsUnlock(String[] achievementIds) {
            Log.d(TAG, "googleAchievementsUnlock(" + Arrays.toString(achievementIds) + ")");
        }

        public void openGoogleAchievements() {
            Log.d(TAG, "openGoogleAchievements()");
        }

        public void onActivityResultFunction(int requestCode, int resultCode, Intent data) {
            Log.d(TAG, "onActivityResultFunction(" + requestCode + ", " + resultCode + ", " + data + ")");
        }
    }
}
