/*
 * Holds fourteen values given by a caller: code, phone, a worker id, five double amounts and six
 * other text fields, each with a getter and setter, plus a toString that prints them all. Nothing
 * here parses, checks or sends data. Unlike the other beans in this package it does not implement
 * Serializable and has no JSON factory method, so it is filled through one of its two constructors
 * or its setters.
 */
package com.mimefen.repairmanager2.bean;

public class HelpOrderBean {
    /**
     * Text fields are wrapped in single quotes and numbers are not; a null text field prints as
     * the word null, e.g. city='null' for a bean built with the eleven-argument constructor.
     */
    @Override
    public String toString() {
        return "HelpOrderBean{" +
                "code='" + code + '\'' +
                ", phone='" + phone + '\'' +
                ", worker_id=" + worker_id +
                ", myprice=" + myprice +
                ", guide_price=" + guide_price +
                ", weixian=" + weixian +
                ", othemoney=" + othemoney +
                ", hejimoney=" + hejimoney +
                ", service='" + service + '\'' +
                ", material='" + material + '\'' +
                ", details='" + details + '\'' +
                ", city='" + city + '\'' +
                ", district='" + district + '\'' +
                ", address='" + address + '\'' +
                '}';
    }

    private String code;
    private String phone;
    /**
     * A primitive int, so unlike the String fields it cannot hold a missing value; a bare instance
     * would read 0, but both constructors set it.
     */
    private int worker_id;
    /**
     * The five amounts are stored exactly as passed; the class never derives one from another, so
     * changing one through its setter leaves the others as they were.
     */
    private double myprice;
    private double guide_price;
    private double weixian;
    private double othemoney;
    private double hejimoney;
    private String service;
    private String material;
    private String details;
    private String city;
    private String district;
    private String address;



    /**
     * Sets every field, including city, district and address.
     */
    public HelpOrderBean(String code, String phone, int worker_id, double myprice, double guide_price, double weixian, double othemoney, double hejimoney, String service, String material, String details, String city, String district, String address) {
        this.code = code;
        this.phone = phone;
        this.worker_id = worker_id;
        this.myprice = myprice;
        this.guide_price = guide_price;
        this.weixian = weixian;
        this.othemoney = othemoney;
        this.hejimoney = hejimoney;
        this.service = service;
        this.material = material;
        this.details = details;
        this.city = city;
        this.district = district;
        this.address = address;

    }
    /**
     * Same as the full constructor but without location: city, district and address stay null
     * until their setters are called, so their getters return null for beans built here.
     */
    public HelpOrderBean(String code, String phone, int worker_id, double myprice, double guide_price, double weixian, double othemoney, double hejimoney, String service, String material, String details) {
        this.code = code;
        this.phone = phone;
        this.worker_id = worker_id;
        this.myprice = myprice;
        this.guide_price = guide_price;
        this.weixian = weixian;
        this.othemoney = othemoney;
        this.hejimoney = hejimoney;
        this.service = service;
        this.material = material;
        this.details = details;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getWorker_id() {
        return worker_id;
    }

    public void setWorker_id(int worker_id) {
        this.worker_id = worker_id;
    }

    /**
     * A double holds amounts in binary floating point, so a value such as 0.1 is kept only
     * approximately.
     */
    public double getMyprice() {
        return myprice;
    }

    public void setMyprice(double myprice) {
        this.myprice = myprice;
    }

    public double getGuide_price() {
        return guide_price;
    }

    public void setGuide_price(double guide_price) {
        this.guide_price = guide_price;
    }

    public double getWeixian() {
        return weixian;
    }

    public void setWeixian(double weixian) {
        this.weixian = weixian;
    }

    public double getOthemoney() {
        return othemoney;
    }

    public void setOthemoney(double othemoney) {
        this.othemoney = othemoney;
    }

    /**
     * Returns the value last passed in; it is not computed from the other amounts.
     */
    public double getHejimoney() {
        return hejimoney;
    }

    public void setHejimoney(double hejimoney) {
        this.hejimoney = hejimoney;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }
}
