// Stand-in for China Mobile MM billing: no carrier is reached. An order is logged (tag "MMPurchase")
// and answered unpaid (UNPAID); only a test's own call to answerNextOrder makes the next order
// answer another code, such as 102 (paid).
package mm.purchasesdk;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class Purchase {

    public static final int INIT_OK = 100;
    public static final int UNPAID = 401;

    private static final Purchase instance = new Purchase();
    private static int nextCode = UNPAID;

    private String appId;
    private String appKey;

    public static Purchase getInstance() {
        return instance;
    }

    public static void answerNextOrder(int code) {
        nextCode = code;
    }

    /**
     * The reason text is made up by this stub and is not the MM SDK's own wording.
     */
    public static String getReason(int code) {
        return code == UNPAID ? "unpaid: no carrier billing here" : "failed with code " + code;
    }

    public void setAppInfo(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public void init(Context context, OnPurchaseListener listener) {
        Log.i("MMPurchase", "init appId=" + appId + " appKey=" + appKey);
        listener.onInitFinish(INIT_OK);
    }

    public void order(Context context, String payCode, int count, String orderNo, boolean flag, OnPurchaseListener listener) {
        Log.i("MMPurchase", "order payCode=" + payCode + " count=" + count + " orderNo=" + orderNo);
        int code = nextCode;
        nextCode = UNPAID;
        HashMap<String, String> info = new HashMap<>();
        info.put("payCode", payCode);
        info.put("orderNo", orderNo);
        listener.onBillingFinish(code, info);
    }
}
