package com.pritania.entity;

/**
 * A welfare product category (tab).
 */
public class Type {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
