// Stand-in for China Telecom Egame billing: no carrier is reached. pay logs (tag "EgamePay") and
// answers payFailed; only a test's own call to answerNextPay makes the next pay answer SUCCESS or
// CANCEL.
package cn.egame.terminal.paysdk;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class EgamePay {

    public static final int SUCCESS = 1;
    public static final int FAILED = 2;
    public static final int CANCEL = 3;
    public static final int UNPAID_ERROR = -1;

    private static int nextResult = FAILED;

    public static void answerNextPay(int result) {
        nextResult = result;
    }

    public static void init(Context context) {
        Log.i("EgamePay", "init");
    }

    public static void pay(Context context, Map<String, String> params, EgamePayListener listener) {
        Log.i("EgamePay", "pay " + params);
        int result = nextResult;
        nextResult = FAILED;
        if (result == SUCCESS) {
            listener.paySuccess(params);
        } else if (result == CANCEL) {
            listener.payCancel(params);
        } else {
            listener.payFailed(params, UNPAID_ERROR);
        }
    }
}
