package com.pritania.event;

/**
 * Posted when the user has logged in or out.
 */
public class LoginStatusEvent {
    private final boolean login;

    public LoginStatusEvent(boolean login) {
        this.login = login;
    }
}
