package com.example.my.car.bean;

import java.util.List;

public class SouBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<NewsArrayBean> news_array;

        public List<NewsArrayBean> getNews_array() {
            return news_array;
        }

        public static class NewsArrayBean extends NewsBean {
        }
    }
}
