/*
 * Stand-in for the maker's basic library (com.sw.basiclib): the logged-in user, kept in
 * SharedPreferences as JSON.
 */
package com.sw.basiclib.cache.user;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.sw.basiclib.enums.LoginPlatform;
import com.sw.basiclib.utils.SPUtils;

public class SpUser {

    private static final String KEY_USER = "user_info";

    public static class User {
        private String uid = "";
        private String userId = "";
        private String name = "";
        private String iconUrl = "";
        private String token = "";
        private LoginPlatform loginPlatform;

        public String getUid() {
            return uid;
        }

        public String getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getToken() {
            return token;
        }

        public LoginPlatform getLoginPlatform() {
            return loginPlatform;
        }

        public void setLoginPlatform(LoginPlatform loginPlatform) {
            this.loginPlatform = loginPlatform;
        }
    }

    public static boolean checkLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    public static User getUserInfo() {
        String json = (String) SPUtils.get(KEY_USER, "");
        User user = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, User.class);
        return user == null ? new User() : user;
    }

    public static void saveUserInfo(User user) {
        SPUtils.put(KEY_USER, new Gson().toJson(user));
    }

    public static String getToken() {
        return getUserInfo().getToken();
    }

    public static void logout() {
        SPUtils.remove(KEY_USER);
    }
}
