package com.rentevel.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One wallet transaction, read by Gson. status "2" is a debit; amt and balance are decimal
 * strings, and balance may be absent.
 */
public class WalletHistoryModelClass {

    @SerializedName("comment")
    @Expose
    private String comment;
    @SerializedName("created")
    @Expose
    private String created;
    /**
     * Held as a string; match the debit code as "2", not as a number.
     */
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Decimal text such as "50.00".
     */
    @SerializedName("amt")
    @Expose
    private String amt;
    /**
     * Null when the reply has no balance; check it before parsing.
     */
    @SerializedName("balance")
    @Expose
    private String balance;

    public String getComment() {
        return comment;
    }

    public String getCreated() {
        return created;
    }

    public String getStatus() {
        return status;
    }

    public String getAmt() {
        return amt;
    }

    public String getBalance() {
        return balance;
    }
}
