/*
 * Stand-in for the publisher SDK's permission screen. It shows nothing: it keeps the listener so that
 * a run or a test can give the screen's answer through getCallBackListener().
 */
package sdk.panggame.ui.thirdparty.MAppPermission;

public class AppPermissionUtils {
    private static CallBackListener callBackListener;

    public interface CallBackListener {
        void OnMAppPermissionAllGrantsGameStartListener();

        void OnMAppPermissionAllGrantsClientGameListener();

        void OnMAppPermissionActivityCloseListener();
    }

    public static void setCallBackListener(CallBackListener listener) {
        callBackListener = listener;
    }

    public static CallBackListener getCallBackListener() {
        return callBackListener;
    }
}
