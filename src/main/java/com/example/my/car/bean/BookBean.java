/*
 * Holds the parsed magazine-list response that BookFragment builds with Gson: a message and
 * status, then a data block naming the magazine and grouping its issues by year. Field names
 * follow the response keys, since Gson maps fields by name.
 */
package com.example.my.car.bean;

import java.util.List;

public class BookBean {

    private String msg;
    private int status;
    /**
     * Parsed payload; BookFragment reads magazine_array from it to build the list.
     */
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String magazine_name;
        /**
         * One entry per year; BookFragment hands this list to its adapter unchanged.
         */
        private List<MagazineArrayBean> magazine_array;

        public String getMagazine_name() {
            return magazine_name;
        }

        public void setMagazine_name(String magazine_name) {
            this.magazine_name = magazine_name;
        }

        public List<MagazineArrayBean> getMagazine_array() {
            return magazine_array;
        }

        public void setMagazine_array(List<MagazineArrayBean> magazine_array) {
            this.magazine_array = magazine_array;
        }

        /**
         * Groups the issues of one year.
         */
        public static class MagazineArrayBean {

            private int year;
            /**
             * Issues within the year; BookFragment reads element 0 of the first year's list for a
             * log line.
             */
            private List<IssueArrayBean> issue_array;

            public int getYear() {
                return year;
            }

            public void setYear(int year) {
                this.year = year;
            }

            public List<IssueArrayBean> getIssue_array() {
                return issue_array;
            }

            public void setIssue_array(List<IssueArrayBean> issue_array) {
                this.issue_array = issue_array;
            }

            /**
             * One issue: its id, cover image path, time and number text, and a lock flag.
             */
            public static class IssueArrayBean {

                private int issue_id;
                private String img_url;
                private String issue_time;
                private String issue_num;
                /**
                 * Kept as an int flag from the response, not a boolean.
                 */
                private int is_lock;

                public int getIssue_id() {
                    return issue_id;
                }

                public void setIssue_id(int issue_id) {
                    this.issue_id = issue_id;
                }

                public String getImg_url() {
                    return img_url;
                }

                public void setImg_url(String img_url) {
                    this.img_url = img_url;
                }

                public String getIssue_time() {
                    return issue_time;
                }

                public void setIssue_time(String issue_time) {
                    this.issue_time = issue_time;
                }

                public String getIssue_num() {
                    return issue_num;
                }

                public void setIssue_num(String issue_num) {
                    this.issue_num = issue_num;
                }

                public int getIs_lock() {
                    return is_lock;
                }

                public void setIs_lock(int is_lock) {
                    this.is_lock = is_lock;
                }
            }
        }
    }
}
