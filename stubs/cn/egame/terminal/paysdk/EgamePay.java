/*
 * Stand-in for the carrier billing SDK, which no package registry serves. It charges nothing and
 * answers unpaid: every pay call ends in payFailed, or in payCancel once a test's own call to
 * setAnswer asks for it. Only a test's own call to setAnswer(ANSWER_PAID) makes it answer paid.
 */
package cn.egame.terminal.paysdk;

import android.app.Activity;

public class EgamePay {
    public static final int ANSWER_FAILED = 0;
    public static final int ANSWER_CANCEL = 1;
    public static final int ANSWER_PAID = 2;

    /** Code given to payFailed when nobody paid. */
    public static final int CODE_NOT_PAID = -1;

    private static int sAnswer = ANSWER_FAILED;

    public static void setAnswer(int answer) {
        sAnswer = answer;
    }

    public static void pay(Activity activity, String payAlias, EgamePayListener listener) {
        if (sAnswer == ANSWER_PAID) {
            listener.paySuccess(payAlias);
        } else if (sAnswer == ANSWER_CANCEL) {
            listener.payCancel(payAlias);
        } else {
            listener.payFailed(payAlias, CODE_NOT_PAID);
        }
    }
}
