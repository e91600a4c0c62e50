/*
 * Holds one skin exchange order as a read-only record: the product picked (pid, typeId, type,
 * name, image and coin price) and the player's account details (game type, login type, platform,
 * service area, game id), with a contact, its type and a remark. Only getters are declared, so
 * each field keeps its default (0 or null) unless something outside this class fills it.
 */
package com.pritania.entity;

/**
 * A skin exchange order.
 */
public class SkinOrderBean {
    private int pid;
    /**
     * 8 and 9 are exchanged as they are.
     */
    private int type;
    private int typeId;
    private String name;
    private String img;
    /**
     * Price in coins.
     */
    private int amount;
    private String num;
    private String gameType;
    private String loginType;
    private String platform;
    private String serviceArea;
    private String gameId;
    private String contact;
    private String contactType;
    private String remark;

    public int getPid() {
        return pid;
    }

    public int getType() {
        return type;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public int getAmount() {
        return amount;
    }

    public String getNum() {
        return num;
    }

    public String getGameType() {
        return gameType;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getPlatform() {
        return platform;
    }

    public String getServiceArea() {
        return serviceArea;
    }

    public String getGameId() {
        return gameId;
    }

    public String getContact() {
        return contact;
    }

    public String getContactType() {
        return contactType;
    }

    public String getRemark() {
        return remark;
    }
}
