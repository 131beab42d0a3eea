/*
 * Checked exception that pairs a message with an integer code; setCode can still change the code
 * after construction.
 */
package com.model.vip.pay;

public class PayException extends Exception{
    private int mCode;

    public PayException(String msg, int code){
        super(msg);
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }

    public void setCode(int code) {
        mCode = code;
    }
}
