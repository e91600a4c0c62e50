package com.pritania.core.user.entity;

/**
 * A user account shown by the account binding dialogs.
 */
public class AccountBean {
}
