package com.pritania.event;

/**
 * Posted after a welfare exchange has been made.
 */
public class WelfareStatusEvent {
}
