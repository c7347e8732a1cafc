/*
 * Gson target for the welcome carousel. data.cycle_array lists entries whose only kept field is
 * img_url; any other keys in an entry are dropped.
 */
package com.example.my.car.bean;

import java.util.List;

public class WelcomeBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<CycleArrayBean> cycle_array;

        public List<CycleArrayBean> getCycle_array() {
            return cycle_array;
        }

        public static class CycleArrayBean {

            private String img_url;

            public String getImg_url() {
                return img_url;
            }
        }
    }
}
