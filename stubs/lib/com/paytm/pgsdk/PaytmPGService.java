// Stand-in for Paytm's PaytmPGService (Paytm PG SDK, com.paytm.pgsdk), which can't be had here.
// No payment can be made through it: startPaymentTransaction answers onTransactionResponse with
// STATUS TXN_FAILURE, as the real flow does for a payment that is not completed. Only a test can
// make one payment succeed, with PaytmPGService.succeedNextTransactionForTest(txnId).
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class PaytmPGService {

    private static String testSuccessTxnId;

    private PaytmOrder order;

    private PaytmPGService() {
    }

    public static PaytmPGService getProductionService() {
        return new PaytmPGService();
    }

    /**
     * Same as getProductionService here; the real SDK's staging service uses the staging server
     * instead of production.
     */
    public static PaytmPGService getStagingService() {
        return new PaytmPGService();
    }

    /** Test hook: the next startPaymentTransaction (only that one) reports TXN_SUCCESS with txnId. */
    public static synchronized void succeedNextTransactionForTest(String txnId) {
        testSuccessTxnId = txnId;
    }

    private static synchronized String takeTestSuccessTxnId() {
        String txnId = testSuccessTxnId;
        testSuccessTxnId = null;
        return txnId;
    }

    /** The certificate argument is unused (the app passes null). */
    public void initialize(PaytmOrder order, Object certificate) {
        this.order = order;
    }

    /**
     * Answers the callback later on the main thread, through onTransactionResponse: TXN_FAILURE,
     * unless a test asked for success with succeedNextTransactionForTest.
     */
    public void startPaymentTransaction(Context context, boolean hideHeader,
            boolean sendAllChecksumResponseParamsToPG, final PaytmPaymentTransactionCallback callback) {
        final Bundle response = new Bundle();
        if (order != null) {
            response.putString("ORDERID", order.params.get("ORDER_ID"));
            response.putString("MID", order.params.get("MID"));
            response.putString("TXNAMOUNT", order.params.get("TXN_AMOUNT"));
        }
        response.putString("CURRENCY", "INR");
        String txnId = takeTestSuccessTxnId();
        if (txnId != null) {
            response.putString("STATUS", "TXN_SUCCESS");
            response.putString("TXNID", txnId);
            response.putString("RESPMSG", "Txn Success");
        } else {
            response.putString("STATUS", "TXN_FAILURE");
            response.putString("TXNID", "");
            response.putString("RESPMSG", "Payment not completed: Paytm is not available in this build");
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onTransactionResponse(response);
            }
        });
    }
}
