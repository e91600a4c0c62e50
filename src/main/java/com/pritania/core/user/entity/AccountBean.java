/*
 * Holds an account's uid, name and icon URL. They are set once by the constructor and only read
 * afterwards, by the binding dialogs.
 */
package com.pritania.core.user.entity;

/**
 * A user account shown by the account binding dialogs.
 */
public class AccountBean {
    private String uid;
    private String name;
    private String iconUrl;

    /**
     * Each value may be null. The dialogs print it as given.
     */
    public AccountBean(String uid, String name, String iconUrl) {
        this.uid = uid;
        this.name = name;
        this.iconUrl = iconUrl;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
