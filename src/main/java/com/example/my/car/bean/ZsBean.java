/*
 * Holds only an empty nested DataBean; parsing keeps no fields.
 */
package com.example.my.car.bean;

public class ZsBean {

    public static class DataBean {
    }
}
