/*
 * Gson target for the collections list: data.list_array holds items with the NewsBean fields,
 * matched by key name.
 */
package com.example.my.car.bean;

import java.util.List;

public class ScangBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListArrayBean> list_array;

        public List<ListArrayBean> getList_array() {
            return list_array;
        }

        public static class ListArrayBean extends NewsBean {
        }
    }
}
