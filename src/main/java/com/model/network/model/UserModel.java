/*
 * Serializable holder for a signed-in user record and its token, which SaveUserTool writes to a
 * private file and reads back as one whole object.
 */
package com.model.network.model;

import java.io.Serializable;

public class UserModel implements Serializable {

        public UserDTO user;
        public String token;

    public static class UserDTO implements Serializable {
        public String user_id;
        public String nick;
        public String avatar;
        public String phone;
        public int type = 0;
        public long vip_endtime;
        public int pay_num = 0;
        public String vip_type;
    }
}
