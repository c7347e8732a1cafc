/*
 * Gson target for an advert reply: data carries an image address, a target url, and type and code
 * strings, each read as-is from the key of the same name.
 */
package com.example.my.car.bean;

public class GzBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String img_url;
        private String url;
        private String type;
        private String code;

        public String getImg_url() {
            return img_url;
        }

        public String getUrl() {
            return url;
        }

        public String getType() {
            return type;
        }

        public String getCode() {
            return code;
        }
    }
}
