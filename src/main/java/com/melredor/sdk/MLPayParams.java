/*
 * Plain mutable holder for one purchase, filled through setters and read by the order and pay
 * code. No setter checks or changes its value, so any field left unset keeps Java's default, zero
 * for the int fields and null for the String ones.
 */
package com.melredor.sdk;

/**
 * One purchase as the game describes it. price is in the smallest currency unit (cents).
 */
public class MLPayParams {
    private String productId;
    private String productName;
    private String productDesc;
    /**
     * Whole smallest units, so an item at 6.99 is stored as setPrice(699); fractions cannot be
     * expressed.
     */
    private int price;
    private String currency;
    /**
     * buyNum and coinNum are zero unless the game sets them.
     */
    private int buyNum;
    private int coinNum;
    /**
     * serverId and roleId are free strings, while roleLevel below is an int.
     */
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private int roleLevel;
    private String vip;
    private String extension;
    /**
     * Zero unless setRatio is called.
     */
    private int ratio;
    /**
     * Null until setOrderID is called; nothing in this class fills it from the server's order.
     */
    private String orderID;
    private String orderExt;
    private String payNotifyUrl;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public int getPrice() {
        return price;
    }

    /**
     * No range check: zero or a negative value is stored as given.
     */
    public void setPrice(int price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public int getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public String getOrderID() {
        return orderID;
    }

    /**
     * Replaces any earlier order id without a check.
     */
    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getOrderExt() {
        return orderExt;
    }

    public void setOrderExt(String orderExt) {
        this.orderExt = orderExt;
    }

    /**
     * The game sets no notice URL, so this is null and the server uses its own.
     */
    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }
}
