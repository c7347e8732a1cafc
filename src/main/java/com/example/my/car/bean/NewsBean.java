/*
 * Each field takes the JSON key of the same name. img_array is held as one string, not a list, so
 * any splitting is up to the reader. Items in both LieBean and ScangBean extend this class, so a
 * field added here reaches both lists.
 */
package com.example.my.car.bean;

/**
 * One news item as the backend sends it in news_array and list_array.
 */
public class NewsBean {

    private int news_id;
    private int news_type;
    private String news_title;
    private String img_array;
    private String news_address;
    private String news_content;
    private String video_url;

    public int getNews_id() {
        return news_id;
    }

    public int getNews_type() {
        return news_type;
    }

    public String getNews_title() {
        return news_title;
    }

    public String getImg_array() {
        return img_array;
    }

    public String getNews_address() {
        return news_address;
    }

    public String getNews_content() {
        return news_content;
    }

    public String getVideo_url() {
        return video_url;
    }
}
