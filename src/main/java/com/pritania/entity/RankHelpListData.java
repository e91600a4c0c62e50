/*
 * Wraps the helper list as RankHelpListInfo entries; it is null when the response has no list.
 */
package com.pritania.entity;

import java.util.List;

/**
 * Body of user_exchange/helpList.
 */
public class RankHelpListData {
    private List<RankHelpListInfo> list;

    public List<RankHelpListInfo> getList() {
        return list;
    }
}
