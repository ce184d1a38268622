/*
 * Holds the state of one order lookup: the order id, how many requests have been made for it so
 * far, and whether the lookup has finished. A new instance starts at count 0 and not finished, and
 * callers move both forward through the setters.
 */
package com.melredor.sdk;

public class OrderFind {
    private String morderId;
    private int mcount;
    /**
     * Set to false by the constructor and changed only by setPayState; getPayState returns it as
     * it is.
     */
    private boolean endFind;

    public OrderFind(String orderId) {
        morderId = orderId;
        mcount = 0;
        endFind = false;
    }

    /**
     * @return 返回当前查询是第几次请求
     */
    public int getCount() {
        return mcount;
    }

    public String getOrderId() {
        return morderId;
    }

    /**
     * @return 查询的状态
     */
    public boolean getPayState() {
        return endFind;
    }

    /**
     * @param count： 当前查询是第几次请求
     */
    public void setCount(int count) {
        mcount = count;
    }

    /**
     * @param orderId： 当前需要查询的订单
     */
    public void setOrderId(String orderId) {
        morderId = orderId;
    }

    /**
     * @param state： 查询的状态
     */
    public void setPayState(boolean state) {
        endFind = state;
    }
}
