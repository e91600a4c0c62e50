package com.pritania.entity;

/**
 * Body of app/getFragmentOrder: a fragment (ticket) exchange order.
 */
public class FragmentOrderBean {
    private int id;
    /**
     * Order number.
     */
    private String num;
    private int pid;
    private String name;
    private String img;
    /**
     * Account the ticket goes to.
     */
    private String account;
    /**
     * Account platform: 1 QQ, 2 WeChat, 3 Alipay.
     */
    private int type;

    public int getId() {
        return id;
    }

    public String getNum() {
        return num;
    }

    public int getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getAccount() {
        return account;
    }

    public int getType() {
        return type;
    }
}
