package com.pritania.entity;

/**
 * The user's sign-in state.
 */
public class SignDataBean {
    /**
     * Days signed.
     */
    private int sign;
    /**
     * Whether a missed day can be made up; may be absent.
     */
    private Boolean supSign;
    private boolean todaySign;
    private boolean sixHasExchange;

    public int getSign() {
        return sign;
    }

    public Boolean getSupSign() {
        return supSign;
    }

    public void setSupSign(Boolean supSign) {
        this.supSign = supSign;
    }

    public boolean getTodaySign() {
        return todaySign;
    }

    public boolean isSixHasExchange() {
        return sixHasExchange;
    }
}
