/*
 * Holds a price quote that is fixed after construction: the full constructor sets all ten fields,
 * and only getters follow. The empty constructor leaves the numbers at 0 and the strings null.
 * Unlike the other beans here, it is not Serializable.
 */
package com.mimefen.repairmanager2.bean;

public class Quotation {

    private int orderid;
    /**
     * Amounts are doubles, so sums such as 0.1 + 0.2 are not exact and need rounding before
     * display.
     */
    private double myprice;
    private double guide_price;
    private double weixian;
    private double othemoney;
    private double hejimoney;
    private String timelong;
    private String service;
    private String add_service;
    private String material;

    public Quotation() {
    }

    /**
     * Stores every argument as given. hejimoney is not recomputed from myprice, weixian or
     * othemoney, so any total must be worked out before the call.
     */
    public Quotation(int orderid, double myprice, double guide_price, double weixian, double othemoney, double hejimoney,
                     String timelong, String service, String add_service, String material) {
        this.orderid = orderid;
        this.myprice = myprice;
        this.guide_price = guide_price;
        this.weixian = weixian;
        this.othemoney = othemoney;
        this.hejimoney = hejimoney;
        this.timelong = timelong;
        this.service = service;
        this.add_service = add_service;
        this.material = material;
    }

    public int getOrderid() {
        return orderid;
    }

    public double getMyprice() {
        return myprice;
    }

    public double getGuide_price() {
        return guide_price;
    }

    public double getWeixian() {
        return weixian;
    }

    public double getOthemoney() {
        return othemoney;
    }

    public double getHejimoney() {
        return hejimoney;
    }

    public String getTimelong() {
        return timelong;
    }

    public String getService() {
        return service;
    }

    public String getAdd_service() {
        return add_service;
    }

    public String getMaterial() {
        return material;
    }
}
