/*
 * Plain getter/setter holder for a response carrying a message, a status code and a list of pages,
 * where each page has a page number, a magazine type, an advert flag and two article slots.
 * Article1Bean and Article2Bean declare the same five fields, so code reading one slot reads the
 * other the same way.
 */
package com.example.my.car.bean;

import java.util.List;

public class PhotoBean {

    private String msg;
    private int status;
    /**
     * The body is a list of pages, unlike BookBean, whose data is a single object.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One page: its number, magazine type, an int advert flag and two articles.
     */
    public static class DataBean {

        private int page;
        private int magazine_type;
        /**
         * Int flag, not a boolean.
         */
        private int is_adv;
        /**
         * First article slot of the page; the second slot uses a separate class with identical
         * fields.
         */
        private Article1Bean article1;
        private Article2Bean article2;

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getMagazine_type() {
            return magazine_type;
        }

        public void setMagazine_type(int magazine_type) {
            this.magazine_type = magazine_type;
        }

        public int getIs_adv() {
            return is_adv;
        }

        public void setIs_adv(int is_adv) {
            this.is_adv = is_adv;
        }

        public Article1Bean getArticle1() {
            return article1;
        }

        public void setArticle1(Article1Bean article1) {
            this.article1 = article1;
        }

        public Article2Bean getArticle2() {
            return article2;
        }

        public void setArticle2(Article2Bean article2) {
            this.article2 = article2;
        }

        /**
         * An article in the first slot: type code, content id, text body, image path and title.
         */
        public static class Article1Bean {

            private int article_type;
            private int content_id;
            private String magazine_content;
            private String content_img;
            private String magazine_title;

            public int getArticle_type() {
                return article_type;
            }

            public void setArticle_type(int article_type) {
                this.article_type = article_type;
            }

            public int getContent_id() {
                return content_id;
            }

            public void setContent_id(int content_id) {
                this.content_id = content_id;
            }

            public String getMagazine_content() {
                return magazine_content;
            }

            public void setMagazine_content(String magazine_content) {
                this.magazine_content = magazine_content;
            }

            public String getContent_img() {
                return content_img;
            }

            public void setContent_img(String content_img) {
                this.content_img = content_img;
            }

            public String getMagazine_title() {
                return magazine_title;
            }

            public void setMagazine_title(String magazine_title) {
                this.magazine_title = magazine_title;
            }
        }

        /**
         * An article in the second slot; its fields and accessors match Article1Bean one for one.
         */
        public static class Article2Bean {

            private int article_type;
            private int content_id;
            private String magazine_content;
            private String content_img;
            private String magazine_title;

            public int getArticle_type() {
                return article_type;
            }

            public void setArticle_type(int article_type) {
                this.article_type = article_type;
            }

            public int getContent_id() {
                return content_id;
            }

            public void setContent_id(int content_id) {
                this.content_id = content_id;
            }

            public String getMagazine_content() {
                return magazine_content;
            }

            public void setMagazine_content(String magazine_content) {
                this.magazine_content = magazine_content;
            }

            public String getContent_img() {
                return content_img;
            }

            public void setContent_img(String content_img) {
                this.content_img = content_img;
            }

            public String getMagazine_title() {
                return magazine_title;
            }

            public void setMagazine_title(String magazine_title) {
                this.magazine_title = magazine_title;
            }
        }
    }
}
