/*
 * Stand-in for the publisher's sign-in SDK. It draws no login screen: gameStart() signs in a new
 * guest account and tells PgpLink's listener, openLogoutActivity() ends that login. Each call is
 * logged (tag Pgmp2Sdk). Its server URLs point at this machine; nothing here calls them.
 */
package sdk.panggame.ui.android.pgmp2sdk;

import android.util.Log;

import java.util.UUID;

import sdk.panggame.ui.android.PgpLink;
import sdk.panggame.ui.android.pgmp2sdk.model.LoginVO;
import sdk.panggame.ui.thirdparty.pay.PurchaseVO;

public class Pgmp2Sdk {
    private static final String TAG = "Pgmp2Sdk";
    private static final Pgmp2Sdk instance = new Pgmp2Sdk();
    private static long lastGuid = System.currentTimeMillis();

    private LoginVO loginVO;
    private String token;

    public static Pgmp2Sdk getInstance() {
        return instance;
    }

    public void gameStart() {
        Log.d(TAG, "gameStart()");
        long guid = ++lastGuid;
        loginVO = new LoginVO(guid, "guest" + guid, 0, "", 0, 1);
        token = UUID.randomUUID().toString();
        PgpLink.getCallBackListener().OnLoginListener(guid, loginVO.getIs_guest(), loginVO.getEmail(),
                loginVO.getIdsort());
    }

    public LoginVO getLoginVO() {
        return loginVO;
    }

    public void openLogoutActivity() {
        Log.d(TAG, "openLogoutActivity()");
        loginVO = null;
        token = null;
        PgpLink.getCallBackListener().OnLogoutListener();
    }

    public void openCSCenterAcitivity() {
        Log.d(TAG, "openCSCenterAcitivity()");
    }

    public String getServerCheckTokenURL() {
        return "http://localhost/pgmp2sdk/checkToken";
    }

    public String getServerCheckTokenData() {
        return loginVO == null ? "" : "guid=" + loginVO.getGuid() + "&token=" + token;
    }

    public String getPayServerURL() {
        return "http://localhost/pgmp2sdk/pay";
    }

    public String getPayServerAuthData(PurchaseVO purchase) {
        Log.d(TAG, "getPayServerAuthData(" + purchase.getOrderId() + ")");
        return "orderId=" + purchase.getOrderId() + "&productId=" + purchase.getProduct_id() + "&payload="
                + purchase.getPayload() + "&guid=" + purchase.getGuid();
    }
}
