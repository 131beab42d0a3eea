/*
 * Review list response in which each ListBean carries an avatar, a nickname and the review text.
 * There are getters but no setters, so values arrive only through deserialization.
 */
package com.model.vip.network.entity;

import java.util.List;

/**
 * Answer of /v1/page.userPaymentComment: the reviews shown on the VIP screen.
 */
public class UserPaymentComment {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String avatar;
        private String nick;
        private String content;

        public String getAvatar() {
            return avatar;
        }

        public String getNick() {
            return nick;
        }

        public String getContent() {
            return content;
        }
    }
}
