/*
 * Gson target for the magazine detail reply. data holds an is_lock number and comment_array, the
 * comments that Zsadapter shows by user name, content and time. Gson maps each JSON key to the
 * field of the same name.
 */
package com.example.my.car.bean;

import java.util.List;

public class FenBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int is_lock;
        /**
         * This stays null when the reply has no comment_array key, since Gson leaves missing
         * fields unset.
         */
        private List<CommentArrayBean> comment_array;

        public int getIs_lock() {
            return is_lock;
        }

        public List<CommentArrayBean> getComment_array() {
            return comment_array;
        }

        public static class CommentArrayBean {

            private String user_name;
            private String comment_content;
            private String comment_time;

            public String getUser_name() {
                return user_name;
            }

            public String getComment_content() {
                return comment_content;
            }

            public String getComment_time() {
                return comment_time;
            }
        }
    }
}
