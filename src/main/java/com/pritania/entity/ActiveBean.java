package com.pritania.entity;

/**
 * Body of the activity-point (活跃度) award. Callers only wait for it to arrive and read no field.
 */
public class ActiveBean {
}
