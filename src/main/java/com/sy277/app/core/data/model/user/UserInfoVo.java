/*
 * A user answer of the API: BaseVo's state and message plus a DataBean with the account's
 * identity, token and profile. Uid, token, username and tgid have getters only, so other code can
 * read them but not change them. Nickname, icon, mobile, real name and ID card can be updated in
 * place.
 */
package com.sy277.app.core.data.model.user;

import com.sy277.app.core.data.model.BaseVo;

public class UserInfoVo extends BaseVo {

    /**
     * Null until a parser or setData fills it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int uid;
        /**
         * The session token sent with the user; with no setter, only direct field access such as a
         * JSON parser can fill it.
         */
        private String token;
        private String username;
        private String user_nickname;
        private String user_icon;
        private String mobile;
        private String real_name;
        private String idcard;
        private String tgid;

        public int getUid() {
            return uid;
        }

        public String getToken() {
            return token;
        }

        public String getUsername() {
            return username;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public void setUser_nickname(String user_nickname) {
            this.user_nickname = user_nickname;
        }

        public String getUser_icon() {
            return user_icon;
        }

        public void setUser_icon(String user_icon) {
            this.user_icon = user_icon;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getIdcard() {
            return idcard;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public String getTgid() {
            return tgid;
        }
    }
}
