package com.pritania.entity;

import java.util.List;

/**
 * Body of the welfare category calls.
 */
public class WelfareTypeBean {
    private List<Type> list;

    public List<Type> getList() {
        return list;
    }
}
