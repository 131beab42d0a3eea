/*
 * Answers two questions about the user that CommonApplication keeps: whether someone is logged in,
 * and whether that user has VIP rights now. The VIP check is built on the login check.
 */
package com.login.create;

import com.model.common.base.basic.CommonApplication;
import com.model.network.model.UserModel;

/**
 * Adds the login and VIP gates over the stored user.
 */
public class LoginApplication extends CommonApplication {

    /**
     * Logged in once the user's info has been loaded; a stored token alone does not count.
     */
    public static boolean isLogin() {
        UserModel userModel = getUserModel();
        return userModel != null && userModel.user != null;
    }

    /**
     * type 1 is a timed VIP until vip_endtime (unix seconds), 99 a lifetime VIP, 0 a normal user.
     */
    public static boolean isVip() {
        // The isLogin check guarantees that getUserModel().user is non-null on the next line.
        if (!isLogin()) {
            return false;
        }
        UserModel.UserDTO user = getUserModel().user;
        // Dividing by 1000 turns the current time into seconds to match vip_endtime, so a type-1
        // user whose end time has passed counts as a normal user.
        return (user.type == 1 && System.currentTimeMillis() / 1000 < user.vip_endtime) || user.type == 99;
    }
}
