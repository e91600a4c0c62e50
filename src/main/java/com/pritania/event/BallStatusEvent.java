package com.pritania.event;

/**
 * Posted when a ball's locked state changes.
 */
public class BallStatusEvent {
}
