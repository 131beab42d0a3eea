/*
 * Plan list response whose public fields are read straight by name. Each ListDTO describes one
 * plan: its prices as display strings, its flags, its billing unit and the pay methods it accepts.
 */
package com.model.vip.network.entity;

import java.util.List;

/**
 * Answer of /v1/page.userPaymentType: the VIP plans on sale.
 */
public class UserPaymentType {

    public List<ListDTO> list;

    public static class ListDTO {

        public int id;
        public String title;
        public String price;
        public String save_money;
        public String price_desc;
        public String market_price;
        public String discount_price_desc;
        public int discount_status;
        public boolean is_max;
        public boolean is_economize;
        /**
         * year, month, day or eternal.
         */
        public String open_unit;
        /**
         * appwxpay and/or appalipay.
         */
        public List<String> pay_method;
    }
}
