package com.pritania.event;

/**
 * Posted when an exchange has changed; the ranking screen reloads.
 */
public class ExchangeEvent {
}
