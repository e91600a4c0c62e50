package com.pritania.entity;

import java.util.List;

/**
 * Body of config/randomImg: image URLs for the ranking barrage.
 */
public class RandomImgBean {
    private List<String> list;

    public List<String> getList() {
        return list;
    }
}
