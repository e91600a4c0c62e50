/*
 * Serializable product record that callers fill through setters and read back through getters.
 * Identity rests on pid alone: equals and hashCode ignore every other field. So two products with
 * different ids, names or prices but the same pid count as one entry in a set or map.
 */
package com.pritania.entity;

import java.io.Serializable;
import java.util.Objects;

public class Product implements Serializable {

    /**
     * The string id is separate from the int pid and takes no part in equality.
     */
    private String id;
    private String name;
    private int amount;
    private int isLimit;//（0:无限制，1:限制）,
    private String img;
    private int typeId;//商品类型id
    private int type;//商品类型
    private int convertCount;//最大兑换数量（多个数量时使用）,
    private int toType; //可转换内容(0=无，1=乐币，2=J币，3=乐分，4=权益点)
    private String url;
    private String desc1;
    private String imgs;
    private int proxyId;//商家id
    private String remarks;
    /**
     * Held as a string, so callers must parse it before using it as a number.
     */
    private String num;//可抽奖次数
    /**
     * Paired with setHot and isHot rather than setIsHot, so the accessor names differ from the
     * field name.
     */
    private boolean isHot; //是否热门
    private double price; //价格
    private int pid;
    /**
     * Both isCollect and getCollect return this same flag.
     */
    private boolean collect;
    /**
     * Starts false, so a product is unchecked until setChecked(true) is called.
     */
    private boolean isChecked=false;


    public void setId(String id) {
        this.id = id;
    }

    public void setIsLimit(int isLimit) {
        this.isLimit = isLimit;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setToType(int toType) {
        this.toType = toType;
    }

    public void setConvertCount(int convertCount) {
        this.convertCount = convertCount;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDesc1(String desc1) {
        this.desc1 = desc1;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public void setProxyId(int proxyId) {
        this.proxyId = proxyId;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setHot(boolean  hot) {
        isHot = hot;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isCollect() {
        return collect;
    }

    public double getPrice() {
        return price;
    }

    public boolean isHot() {
        return isHot;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean getCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public String getId() {
        return id;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getDesc1() {
        return desc1;
    }

    public String getImgs() {
        return imgs;
    }

    public int getProxyId() {
        return proxyId;
    }

    public int getToType() {
        return toType;
    }

    public String getUrl() {
        return url;
    }

    public int getPid() {
        return pid;
    }


    public String getName() {
        return name;
    }

    public int getAmount() {
        return amount;
    }

    public int getIsLimit() {
        return isLimit;
    }

    public String getImg() {
        return img;
    }

    public int getTypeId() {
        return typeId;
    }

    public int getType() {
        return type;
    }

    public int getConvertCount() {
        return convertCount;
    }

    /**
     * Changing pid while the product sits in a hash-based set or map changes its hash, and later
     * lookups in that collection will miss it.
     */
    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getNum() {
        return num;
    }

    /**
     * instanceof accepts subclasses, so a subclass instance with the same pid is equal to a plain
     * Product. A product whose pid was never set equals any other product with pid 0.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Product)) return false;
        Product product = (Product) o;
        return getPid() == product.getPid();
    }

    /**
     * Hashes only pid, matching equals; for example pid 5 gives 31 * 1 + 5 = 36.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getPid());
    }
}
