/*
 * Mutable holder of the Alipay order string, passed as the IPay order to the Alipay channel.
 */
package com.model.vip.pay.alipay;

import com.model.vip.pay.IPay;

/**
 * An Alipay order: the signed order string handed to PayTask.payV2.
 */
public class AliPayImpl implements IPay {

    private String payForm;

    public String getPayForm() {
        return payForm;
    }

    public void setPayForm(String payForm) {
        this.payForm = payForm;
    }
}
