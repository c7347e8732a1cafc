/*
 * Gson target whose data is read as an int; a missing key leaves 0.
 */
package com.example.my.car.bean;

public class SCBean {

    private int data;

    public int getData() {
        return data;
    }
}
