/*
 * Checks MainActivity under Robolectric by driving it through its public methods and through the
 * listeners that the SDK stub classes keep, then reading back what it passed on. The stubbed
 * UnityPlayer and SDK classes log each call under their own tag. told() collects those logs, and
 * unity() picks out the last message sent to the "UI Root" object for one method. start() builds a
 * fresh activity, optionally after granting three permissions. unpaid() resets PayPlugin's paid
 * flag after every test.
 */
package com.elmelix.byshs.google1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import sdk.panggame.ui.android.PgpLink;
import sdk.panggame.ui.thirdparty.MAppPermission.AppPermissionUtils;
import sdk.panggame.ui.thirdparty.pay.PayPlugin;
import user.sdk.thirdparty.sns.naver.PgpNaver;

/** Each job of MainActivity as Unity and the SDK reach it, read back from what Unity and the SDK were told. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept so that a test can drive pause, configuration change, stop and destroy on the same
     * activity that start() built.
     */
    private ActivityController<MainActivity> controller;

    /**
     * Permissions are granted before create(), so the activity sees them from its first callback.
     * Without them, the activity takes the permission-screen path.
     */
    private MainActivity start(boolean permissionsGranted) {
        if (permissionsGranted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        controller = Robolectric.buildActivity(MainActivity.class).create().start().resume();
        return controller.get();
    }

    /**
     * The paid flag is set through a static method, so it outlives the activity. Resetting it
     * after every test, pass or fail, keeps the paid state from the purchase test out of later
     * tests.
     */
    @After
    public void unpaid() {
        PayPlugin.setPaid(false);
    }

    /** What the stand-in with this log tag was told, in order. */
    private static List<String> told(String tag) {
        List<String> calls = new ArrayList<>();
        // ShadowLog keeps every log line of the run. Only the lines with exactly this tag are
        // taken, in the order they were logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            calls.add(item.msg);
        }
        return calls;
    }

    /** The last message Unity got for this method, or null. */
    private static String unity(String method) {
        // The stubbed UnityPlayer logs a send as object.method(message). For KoreaInitSDK with
        // message 1 the line is "UI Root.KoreaInitSDK(1)", and removing the prefix and the final
        // parenthesis leaves 1.
        String prefix = "UI Root." + method + "(";
        String message = null;
        for (String call : told("UnitySendMessage")) {
            // Later matches overwrite earlier ones, so the last send wins. Null means the method
            // was never sent; an empty string means it was sent with an empty message.
            if (call.startsWith(prefix)) {
                message = call.substring(prefix.length(), call.length() - 1);
            }
        }
        return message;
    }

    @Test
    public void startWithPermissionsGrantedInitsTheSdkAndStartsUnity() {
        MainActivity activity = start(true);
        // READ_PHONE_STATE is not among the three granted permissions, and it is the one the
        // activity is expected to request.
        assertEquals(Manifest.permission.READ_PHONE_STATE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // KoreaInitSDK with 1 is the success report; initFailureTellsUnity checks the 0 case.
        assertEquals("1", unity("KoreaInitSDK"));
        assertTrue(activity.koreaSDKInitSuccess);
        assertTrue(told("IGAWroksPlugin").contains("firstTimeExperience(App_Start)"));
        assertTrue(told("IGAWroksPlugin").contains("retention(App_Start)"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Unity's view must sit as the first child of the content frame.
        assertSame(activity.mUnityPlayer, content.getChildAt(0));
        assertTrue(told("UnityPlayer").contains("resume()"));
    }

    @Test
    public void withoutPermissionsUnityWaitsForThePermissionScreen() {
        MainActivity activity = start(false);
        assertNull(activity.mUnityPlayer);
        // Before a UnityPlayer exists, touches are not consumed.
        assertFalse(activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));

        // The listener is whatever MainActivity registered with the stub. Calling its methods
        // plays the permission screen's answers one after another.
        AppPermissionUtils.getCallBackListener().OnMAppPermissionAllGrantsGameStartListener();
        assertEquals("gs", unity("PermissionAllGrantsCallBack"));
        assertNotNull(activity.mUnityPlayer);
        AppPermissionUtils.getCallBackListener().OnMAppPermissionAllGrantsClientGameListener();
        assertEquals("app", unity("PermissionAllGrantsCallBack"));
        AppPermissionUtils.getCallBackListener().OnMAppPermissionActivityCloseListener();
        assertEquals("noAccept", unity("PermissionAllGrantsCallBack"));
        // Closing the screen without accepting tells Unity noAccept and then finishes the
        // activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void initFailureTellsUnity() {
        MainActivity activity = start(true);
        // This failure comes after the success reported during start, so the test also shows that
        // a later failure clears koreaSDKInitSuccess.
        PgpLink.getCallBackListener().OnInitializeFailed(-3);
        assertEquals("0", unity("KoreaInitSDK"));
        assertFalse(activity.koreaSDKInitSuccess);
    }

    @Test
    public void signInAndOutReachUnity() throws Exception {
        MainActivity activity = start(true);
        // Before any sign-in, the login record is given as an empty string rather than null or an
        // empty JSON object.
        assertEquals("", activity.koreaSDKGetLoginVO());
        // The stubbed gameStart signs in a new guest with is_guest 1 and calls OnLoginListener
        // synchronously, so the callback is already logged here.
        activity.koreaSDKGameStart();
        JSONObject login = new JSONObject(unity("KoreaLoginCallBack"));
        assertEquals(1, login.getInt("is_guest"));
        // The record is compared field by field with the callback, so both must describe the same
        // sign-in.
        JSONObject loginVO = new JSONObject(activity.koreaSDKGetLoginVO());
        assertEquals(String.valueOf(login.getLong("guid")), loginVO.getString("guid"));
        assertEquals("1", loginVO.getString("is_guest"));
        assertEquals(login.getString("email"), loginVO.getString("email"));
        assertEquals(String.valueOf(login.getInt("idsort")), loginVO.getString("idsort"));
        // The stub's token data has the form guid=<guid>&token=<random UUID>, so only the guid
        // prefix can be checked.
        assertTrue(activity.koreaSDKGetServerCheckTokenData().startsWith("guid=" + login.getLong("guid")));

        // The logout stub clears its login before calling OnLogoutListener, so afterwards the
        // record reads as empty again.
        activity.koreaSDKOpenLogoutActivity();
        assertEquals("", unity("KoreaLogoutCallBack"));
        assertEquals("", activity.koreaSDKGetLoginVO());

        // These four listener calls play the SDK's own screens closing; the last one also finishes
        // the activity.
        PgpLink.CallBackListener sdkScreens = PgpLink.getCallBackListener();
        sdkScreens.OnAllFirstAgreeNoLoginCloseListener();
        assertEquals("accept", unity("KoreaAgreement"));
        sdkScreens.OnNoAgreeNoLoginCloseListener();
        assertEquals("noAccept", unity("KoreaAgreement"));
        sdkScreens.OnNoLoginCloseListener();
        assertEquals("", unity("KoreaOnNoLoginCloseListener"));
        sdkScreens.OnCheckActivityCloseListener();
        assertEquals("", unity("OnCheckActivityCloseListener"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void purchaseIsRefusedUnpaidAndKeptUntilConsumedWhenPaid() throws Exception {
        MainActivity activity = start(true);
        // PayPlugin starts unpaid, so this purchase must fail with an empty message and produce no
        // recharge callback.
        activity.koreaSDKCallPurchase("gem100", "Gems", "1200", "2", "s1", "hero");
        assertEquals("", unity("KoreaRechargeFaileCallBack"));
        assertNull(unity("KoreaRechargeCallBack"));

        PayPlugin.setPaid(true);
        activity.koreaSDKCallPurchase("gem100", "Gems", "1200", "2", "s1", "hero");
        JSONObject paid = new JSONObject(unity("KoreaRechargeCallBack"));
        // rType 1 marks a new paid purchase. The later rType 2 marks an order that has not been
        // consumed yet.
        assertEquals(1, paid.getInt("rType"));
        assertEquals("1200", paid.getString("price"));
        // count is passed in as the string "2" and comes back as the number 2.
        assertEquals(2, paid.getInt("count"));
        assertEquals("s1", paid.getString("gameServer"));
        assertEquals("hero", paid.getString("charName"));
        assertEquals("gem100", paid.getString("productId"));
        String orderId = paid.getString("orderId");
        // The auth data is recomputed from activity.PVO, so PVO must still hold the purchase just
        // made.
        assertEquals(activity.koreaSDKGetPayServerAuthData(activity.PVO), paid.getString("payServerAuthData"));
        assertTrue(paid.getString("payServerAuthData").contains(orderId));
        assertEquals(activity.koreaSDKGetPayServerURL(), paid.getString("payAuthUrl"));

        // A second purchase, for another product, is answered with the pending order instead, as
        // the unchanged orderId shows.
        activity.koreaSDKCallPurchase("gem500", "Gems", "5000", "1", "s1", "hero");
        JSONObject notConsumed = new JSONObject(unity("KoreaRechargeCallBack"));
        assertEquals(2, notConsumed.getInt("rType"));
        assertEquals(orderId, notConsumed.getString("orderId"));

        activity.koreaSDKCallConsumePurchase();
        assertTrue(unity("CompleteConsumeListener").contains(orderId));
    }

    @Test
    public void analyticsGetTheirValuesParsed() {
        MainActivity activity = start(true);
        // containsAll needs both true and false for each flag, so "1" and "true" must not be read
        // alike. Passing null must not throw.
        activity.koreaSDKPushEnable("1");
        activity.koreaSDKPushEnable("true");
        activity.koreaSDKNightPushEnable("1");
        activity.koreaSDKNightPushEnable(null);
        // The price string 1200 must reach the analytics call as the double 1200.0.
        activity.koreaSDKPurchaseCompleteLog("o1", "gem100", "Gems", "1200", "cash");
        // The level string is parsed to an int, so "ten" below throws NumberFormatException. The
        // guid "77" is passed through as text.
        activity.koreaSDKGameUserLevel("77", "12", "s1");
        List<String> calls = told("IGAWroksPlugin");
        assertTrue(calls.containsAll(List.of("pushEnable(true)", "pushEnable(false)", "nightPushEnable(true)",
                "nightPushEnable(false)", "purchaseCompleteLog(o1, gem100, Gems, 1200.0, cash)")));
        assertTrue(told("PgpLink").contains("gameUserLevel(77, 12, s1)"));
        assertThrows(NumberFormatException.class, () -> activity.koreaSDKGameUserLevel("77", "ten", "s1"));
    }

    @Test
    public void naverCafeEventsReachUnity() throws Exception {
        start(true);
        PgpNaver.CallBackListener cafe = PgpNaver.getCallBackListener();
        // Only the fields the activity puts into JSON are read back; the integer arguments before
        // the email are not checked.
        cafe.OnJoinedListener(5, 1, "me@example.com");
        assertEquals("me@example.com", new JSONObject(unity("OnJoinedListener")).getString("email"));
        cafe.OnPostedArticleListener(5, 1, "me@example.com", 3, 2, 1);
        JSONObject article = new JSONObject(unity("OnPostedArticleListener"));
        assertEquals(3, article.getInt("menuId"));
        assertEquals(2, article.getInt("imageCount"));
        assertEquals(1, article.getInt("videoCount"));
        cafe.OnPostedCommentListener(5, 1, "me@example.com", 44);
        assertEquals(44, new JSONObject(unity("OnPostedCommentListener")).getInt("articleId"));
        cafe.OnVotedListener(5, 0, "me@example.com", 45);
        assertEquals(45, new JSONObject(unity("OnVotedListener")).getInt("articleId"));

        cafe.setOnWidgetScreenshotClickListener(5, 1, "/sdcard/shot.png");
        assertEquals("/sdcard/shot.png", new JSONObject(unity("OnWidgetScreenshotClickListener")).getString("path"));
        cafe.setOnRecordFinishListener(5, 1, "content://video/7");
        assertEquals("content://video/7", new JSONObject(unity("OnRecordFinish")).getString("uri"));
        // Screenshot and recording events each open the cafe post editor with their path or uri,
        // in this order. Nothing else may be logged under Glink.
        assertEquals(List.of("startImageWrite(MainActivity, /sdcard/shot.png)",
                "startVideoWrite(MainActivity, content://video/7)"), told("Glink"));
        List<String> all = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            all.add(item.msg);
        }
        // The editor must open before Unity is told about the screenshot. The log of every tag is
        // needed to compare positions across the Glink and UnitySendMessage lines.
        assertTrue(all.indexOf("startImageWrite(MainActivity, /sdcard/shot.png)")
                < all.indexOf("UI Root.OnWidgetScreenshotClickListener(" + unity("OnWidgetScreenshotClickListener") + ")"));
    }

    @Test
    public void googleAchievementsReachTheService() {
        MainActivity activity = start(true);
        assertTrue(activity.koreaSDKIsUseGoogleAchievements());
        activity.koreaSDKGoogleAchievementsUnlock(new String[] {"first_win", "level_10"});
        activity.koreaSDKOpenGoogleAchievements();
        // All three values must pass through unchanged. RESULT_OK is -1, so the log line reads
        // onActivityResultFunction(9001, -1, null).
        activity.onActivityResult(9001, Activity.RESULT_OK, null);
        assertTrue(told("PgpLink").containsAll(List.of("googleAchievementsUnlock([first_win, level_10])",
                "openGoogleAchievements()", "onActivityResultFunction(9001, -1, null)")));

        PgpLink.GoogleService service = PgpLink.getGoogleService();
        // With the service null, the activity must report achievements as unused and skip the
        // unlock without throwing. The finally restores the static field for later tests.
        PgpLink.setGoogleService(null);
        try {
            assertFalse(activity.koreaSDKIsUseGoogleAchievements());
            activity.koreaSDKGoogleAchievementsUnlock(new String[] {"first_win"});
        } finally {
            PgpLink.setGoogleService(service);
        }
    }

    @Test
    public void clipboardGivesBackWhatWasCopied() throws Exception {
        MainActivity activity = start(true);
        // An empty clipboard reads as an empty string, not null.
        assertEquals("", activity.getTextFromClipboard());
        activity.copyTextToClipboard("invite-4242");
        assertEquals("invite-4242", activity.getTextFromClipboard());
    }

    @Test
    public void systemLanguageAndPackageName() {
        MainActivity activity = start(true);
        Locale before = Locale.getDefault();
        try {
            Locale.setDefault(Locale.KOREA);
            // The result is language, then "-xxx-", then country, so a locale with no country
            // gives "en-xxx-". The default locale is restored afterwards because it is JVM-wide.
            assertEquals("ko-xxx-KR", activity.SdkGetSysLan());
            Locale.setDefault(new Locale("en"));
            assertEquals("en-xxx-", activity.SdkGetSysLan());
        } finally {
            Locale.setDefault(before);
        }
        assertEquals("com.elmelix.byshs.google1", activity.getGamePackageName());
    }

    @Test
    public void lifecycleAndInputReachUnityAndBackOpensTheExitDialog() {
        MainActivity activity = start(true);
        controller.pause();
        activity.onWindowFocusChanged(true);
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        assertTrue(activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(told("IGAWroksPlugin").contains("protectSessionTracking(MainActivity)"));
        // Destroying the activity is what must send quit() to Unity.
        controller.stop().destroy();
        List<String> calls = told("UnityPlayer");
        assertTrue(calls.containsAll(List.of("pause()", "windowFocusChanged(true)", "quit()")));
        assertTrue(calls.stream().anyMatch(c -> c.startsWith("configurationChanged(")));
        // The three injected events are the touch, the key up and the back key down, so back
        // reaches Unity as well as opening the exit dialog.
        assertEquals(3, calls.stream().filter(c -> c.startsWith("injectEvent(")).count());
    }

    @Test
    public void sdkScreensOpenWithTheirArguments() {
        MainActivity activity = start(true);
        // Each screen call must reach its SDK class with its arguments unchanged. The Naver pair
        // is compared as an exact list, so nothing else may be logged under PgpNaver.
        activity.koreaSDKOpenCSCenterAcitivity();
        activity.koreaSDKOpenGameGradeActivity("1.1.1", "3");
        activity.koreaSDKOpenNaverCafeApp();
        activity.koreaSDKShowNaverCafePlugWidget();
        assertTrue(told("Pgmp2Sdk").contains("openCSCenterAcitivity()"));
        assertTrue(told("GameGradePlugin").contains("openGameGradeActivity(1.1.1, 3)"));
        assertEquals(List.of("openNaverCafeApp()", "showNaverCafePlugWidget()"), told("PgpNaver"));
    }
}
