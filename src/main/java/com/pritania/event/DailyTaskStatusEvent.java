package com.pritania.event;

/**
 * Posted when a daily task's progress changes; the mine screen redraws its tasks.
 */
public class DailyTaskStatusEvent {
}
