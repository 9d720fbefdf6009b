// Stand-in for China Mobile MM billing's purchase listener: the callbacks that HTMP_CHL implements.
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {

    void onInitFinish(int code);

    void onBillingFinish(int code, HashMap info);

    void onQueryFinish(int code, HashMap info);

    void onUnsubscribeFinish(int code);

    void onBeforeApply();

    void onAfterApply();

    void onBeforeDownload();

    void onAfterDownload();
}
