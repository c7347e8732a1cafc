/*
 * Gson target whose data is read as a single string.
 */
package com.example.my.car.bean;

public class PlBean {

    private String data;

    public String getData() {
        return data;
    }
}
