package com.pritania.core.card_compose.event;

/**
 * Asks the home screen to show the card compose entrance and its dialog.
 */
public class GuideCardComposeEvent {
}
