/*
 * Stand-in for the publisher SDK's billing service. It answers unpaid: every purchase fails, unless a
 * test's own call setPaid(true) makes it paid. A paid purchase stays pending until it is consumed;
 * while one is pending, a new purchase gives that one back as not consumed. Each call is logged (tag
 * PayPlugin).
 */
package sdk.panggame.ui.thirdparty.pay;

import android.util.Log;

import java.util.UUID;

import sdk.panggame.ui.android.pgmp2sdk.Pgmp2Sdk;
import sdk.panggame.ui.android.pgmp2sdk.model.LoginVO;

public class PayPlugin {
    private static final String TAG = "PayPlugin";
    private static final PayPlugin instance = new PayPlugin();
    private static CallBackListener callBackListener;
    private static boolean paid;

    private PurchaseVO pending;

    public interface CallBackListener {
        void NotCompleteConsumeListener(PurchaseVO purchase);

        void PurchaseSuccessListener(PurchaseVO purchase);

        void PurchaseFailListener(String resultData);

        void CompleteConsumeListener(String consumePurchaseData);
    }

    public static void setCallBackListener(CallBackListener listener) {
        callBackListener = listener;
    }

    public static PayPlugin getInstance() {
        return instance;
    }

    /** For tests only: whether the store takes payment. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
        instance.pending = null;
    }

    public void CallPurchase(String productId, String productName, String price, int count, String gameServer,
            String charName) {
        Log.d(TAG, "CallPurchase(" + productId + ", " + productName + ", " + price + ", " + count + ", "
                + gameServer + ", " + charName + ")");
        if (!paid) {
            callBackListener.PurchaseFailListener("not paid: " + productId);
        } else if (pending != null) {
            callBackListener.NotCompleteConsumeListener(pending);
        } else {
            LoginVO login = Pgmp2Sdk.getInstance().getLoginVO();
            pending = new PurchaseVO(productId, price, 0, count, gameServer, charName,
                    login == null ? 0 : login.getGuid(), "order-" + UUID.randomUUID(), UUID.randomUUID().toString());
            callBackListener.PurchaseSuccessListener(pending);
        }
    }

    public void CallConsumePurchase(PurchaseVO purchase) {
        Log.d(TAG, "CallConsumePurchase(" + (purchase == null ? null : purchase.getOrderId()) + ")");
        if (purchase == null) {
            return;
        }
        if (purchase == pending) {
            pending = null;
        }
        callBackListener.CompleteConsumeListener("orderId=" + purchase.getOrderId());
    }
}
