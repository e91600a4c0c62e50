package com.pritania.entity;

/**
 * One cell of the draw result dialog: an image resource and its caption.
 */
public class DrawResultIconInfo {
    private int imageRes;
    private String name;

    public DrawResultIconInfo(int imageRes, String name) {
        this.imageRes = imageRes;
        this.name = name;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getName() {
        return name;
    }
}
