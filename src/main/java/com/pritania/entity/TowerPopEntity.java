package com.pritania.entity;

/**
 * Body of user_exchange/hasTowerPop: a running ranking of the user that has dropped out of the
 * top ten. Read only by the warning dialog.
 */
public class TowerPopEntity {
    private String name;
    private String img;
    /**
     * Session number.
     */
    private String num;
    private int position;
    private int count;
    /**
     * Floors of the tenth place.
     */
    private int lastCount;

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getNum() {
        return num;
    }

    public int getPosition() {
        return position;
    }

    public int getCount() {
        return count;
    }

    public int getLastCount() {
        return lastCount;
    }
}
