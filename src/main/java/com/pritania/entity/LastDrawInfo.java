package com.pritania.entity;

/**
 * Body of user_exchange/getLastDrawInfo: the product of the user's last magic-box draw.
 */
public class LastDrawInfo {
    private String img;
    /**
     * 2 is a ticket product, shown with the bundled ticket image.
     */
    private int type;
    private int pid;
    private int queueId;

    public String getImg() {
        return img;
    }

    public int getType() {
        return type;
    }

    public int getPid() {
        return pid;
    }

    public int getQueueId() {
        return queueId;
    }
}
