// Stand-in for China Unicom billing: no carrier is reached. pay logs (tag "Unipay") and answers
// flag 2 (failure) with an error text; only a test's own call to answerNextPay makes the next pay
// answer another flag, such as 1 (paid) or 3 (cancelled).
package com.unicom.dcLoader;

import android.content.Context;
import android.util.Log;

public class Utils {

    public interface UnipayPayResultListener {
        void PayResult(String payCode, int flag, int flag2, String error);
    }

    private static final String UNPAID = "unpaid: no carrier billing here";
    private static final Utils instance = new Utils();

    private UnipayPayResultListener appListener;
    private int nextFlag = 2;
    private String nextError = UNPAID;

    public static Utils getInstances() {
        return instance;
    }

    public void answerNextPay(int flag, String error) {
        nextFlag = flag;
        nextError = error;
    }

    public void initSDK(Context context, UnipayPayResultListener listener) {
        appListener = listener;
        Log.i("Unipay", "initSDK");
    }

    public void pay(Context context, String payCode, UnipayPayResultListener listener) {
        if (appListener == null) {
            Log.e("Unipay", "pay before initSDK");
            return;
        }
        Log.i("Unipay", "pay payCode=" + payCode);
        int flag = nextFlag;
        String error = nextError;
        answerNextPay(2, UNPAID);
        listener.PayResult(payCode, flag, 0, error);
    }

    public void onResume(Context context) {
        Log.i("Unipay", "onResume");
    }

    public void onPause(Context context) {
        Log.i("Unipay", "onPause");
    }
}
