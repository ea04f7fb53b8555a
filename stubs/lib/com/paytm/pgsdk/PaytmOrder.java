// Stand-in for Paytm's PaytmOrder (Paytm All-in-One / PG SDK, com.paytm.pgsdk), which can't be had
// here. Holds the order parameters (MID, ORDER_ID, TXN_AMOUNT, ...).
package com.paytm.pgsdk;

import java.util.HashMap;
import java.util.Map;

public class PaytmOrder {

    final Map<String, String> params;

    public PaytmOrder(HashMap<String, String> params) {
        this.params = new HashMap<>(params);
    }
}
