package com.pritania.entity;

/**
 * Body of user_exchange/getWelfareExchangeOrder: a physical welfare order.
 */
public class RealOrderBean {
    private int id;
    private int type;
    private String name;
    private String img;
    /**
     * Price in coins.
     */
    private int amount;
    /**
     * Order number.
     */
    private String num;
    private String remarks;
    /**
     * 0 when the order has no address yet.
     */
    private int addressId;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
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

    public String getRemarks() {
        return remarks;
    }

    public int getAddressId() {
        return addressId;
    }
}
