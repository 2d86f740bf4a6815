package com.sy277.app.model;

import com.sy277.app.core.data.model.user.UserInfoVo;
import com.sy277.app.network.Api;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in user; while one is signed in, every API call carries its uid and token.
 */
public class UserInfoModel {

    private static final UserInfoModel instance = new UserInfoModel();

    public static UserInfoModel getInstance() {
        return instance;
    }

    private UserInfoVo.DataBean userInfo;

    private UserInfoModel() {
        Api.INSTANCE.setCommonParams(() -> {
            Map<String, String> params = new HashMap<>();
            UserInfoVo.DataBean user = userInfo;
            if (user != null) {
                params.put("uid", String.valueOf(user.getUid()));
                params.put("token", user.getToken());
            }
            return params;
        });
    }

    public UserInfoVo.DataBean getUserInfo() {
        return userInfo;
    }

    public boolean isLogined() {
        return userInfo != null;
    }

    /** Sign-in (or a refreshed user) sets the user; subscribers of DataBean reload. */
    public void login(UserInfoVo.DataBean user) {
        userInfo = user;
        if (user != null) {
            EventBus.getDefault().post(user);
        }
    }

    public void logout() {
        userInfo = null;
    }
}
