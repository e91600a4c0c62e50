package com.pritania.event;

/**
 * Posted when the first welfare list has its data; the home screen hides its loading skeleton.
 */
public class HideFirstWelfareSkeletonEvent {
}
