/*
 * Nested types with no fields; nothing parsed into them is kept.
 */
package com.example.my.car.bean;

public class MutiBean {

    public static class DataBean {

        public static class NewsArrayBean {
        }
    }
}
