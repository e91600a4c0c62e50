package com.pritania.entity;

/**
 * Body of the activity-point (活跃度) award: the activity points now held.
 */
public class ActiveBean {
    private int active;

    public int getActive() {
        return active;
    }
}
