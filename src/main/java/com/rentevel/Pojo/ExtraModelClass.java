package com.rentevel.Pojo;

import java.io.Serializable;

/**
 * One chosen option of a cart or order line: the option name (main) and its value (sub).
 */
public class ExtraModelClass implements Serializable {

    private String main;
    private String sub;
    /**
     * Order lines that hold these options are Serializable, so this class must be too. Keep the
     * value fixed so earlier serialized lines still read back.
     */
    private final static long serialVersionUID = 2132119618617863593L;

    public String getMain() {
        return main;
    }

    public void setMain(String main) {
        this.main = main;
    }

    public String getSub() {
        return sub;
    }

    public void setSub(String sub) {
        this.sub = sub;
    }
}
