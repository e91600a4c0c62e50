package com.pritania.plugs.login;

/**
 * User info from a third-party sign-in, shown by the account replace dialog.
 */
public class ThreePlatformUserInfoEntity {
}
