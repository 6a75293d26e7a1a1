/*
 * Stand-in for the Naver Cafe community plug-in. It shows no cafe screen or widget: it logs each call
 * (tag PgpNaver) and keeps the listener so that a run or a test can play the cafe's events through
 * getCallBackListener().
 */
package user.sdk.thirdparty.sns.naver;

import android.util.Log;

public class PgpNaver {
    private static final String TAG = "PgpNaver";
    private static final PgpNaver instance = new PgpNaver();
    private static CallBackListener callBackListener;

    public interface CallBackListener {
        void OnJoinedListener(long guid, int is_guest, String email);

        void OnPostedArticleListener(long guid, int is_guest, String email, int menuId, int imageCount, int videoCount);

        void OnPostedCommentListener(long guid, int is_guest, String email, int articleId);

        void OnVotedListener(long guid, int is_guest, String email, int articleId);

        void setOnWidgetScreenshotClickListener(long guid, int is_guest, String path);

        void setOnRecordFinishListener(long guid, int is_guest, String uri);
    }

    public static void setCallBackListener(CallBackListener listener) {
        callBackListener = listener;
    }

    public static CallBackListener getCallBackListener() {
        return callBackListener;
    }

    public static PgpNaver getInstance() {
        return instance;
    }

    public void openNaverCafeApp() {
        Log.d(TAG, "openNaverCafeApp()");
    }

    public void showNaverCafePlugWidget() {
        Log.d(TAG, "showNaverCafePlugWidget()");
    }
}
