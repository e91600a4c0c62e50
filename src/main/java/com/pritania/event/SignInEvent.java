package com.pritania.event;

/**
 * Posted after the user has signed in.
 */
public class SignInEvent {
}
