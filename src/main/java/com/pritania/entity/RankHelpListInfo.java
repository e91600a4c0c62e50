package com.pritania.entity;

/**
 * One friend who helped in a ranking. Read only by the help list dialog.
 */
public class RankHelpListInfo {
    private String name;
    private String img;
    /**
     * Floors this friend added.
     */
    private int count;
    private String createDate;

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public int getCount() {
        return count;
    }

    public String getCreateDate() {
        return createDate;
    }
}
