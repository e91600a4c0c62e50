package com.pritania.event;

/**
 * Asks the sign-in dialog to reload the sign-in state.
 */
public class RefreshSignInEvent {
}
