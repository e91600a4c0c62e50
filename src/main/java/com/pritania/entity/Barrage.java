package com.pritania.entity;

/**
 * One line of the ranking screen's barrage: the message text and the image shown beside it.
 */
public class Barrage {
    private String text;
    private String img;

    public Barrage(String text, String img) {
        this.text = text;
        this.img = img;
    }

    public String getText() {
        return text;
    }

    public String getImg() {
        return img;
    }
}
