package com.pritania.plugs.login;

import com.pritania.core.user.entity.AccountBean;
import com.sw.basiclib.enums.LoginPlatform;

/**
 * User info from a third-party sign-in (the platform's user id, name and avatar), shown by the
 * account binding dialogs.
 */
public class ThreePlatformUserInfoEntity extends AccountBean {
    private final LoginPlatform platform;

    public ThreePlatformUserInfoEntity(LoginPlatform platform, String uid, String name, String iconUrl) {
        super(uid, name, iconUrl);
        this.platform = platform;
    }

    public LoginPlatform getPlatform() {
        return platform;
    }
}
