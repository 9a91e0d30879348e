/*
 * Article list reached through data.page.data. Each DataItemClass there holds a content with
 * create and update times and a news_item list, and each NewsItem carries a title, author, digest,
 * url and thumb_url. DataItemClass and NewsItem are declared at the outer level, not inside the
 * classes that hold them.
 */
package com.ixsalio.http.model;

import java.util.List;

public class WeChatArticleBean {

    private int returnCode;
    private DataBean data;

    public int getReturnCode() {
        return returnCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private PageBean page;

        public PageBean getPage() {
            return page;
        }

        public static class PageBean {

            /**
             * The same key "data" is used at two depths: the outer one is a DataBean and this one
             * is a list.
             */
            private List<DataItemClass> data;

            public List<DataItemClass> getData() {
                return data;
            }
        }
    }

    public static class DataItemClass {

        private ContentBean content;

        public ContentBean getContent() {
            return content;
        }

        public static class ContentBean {

            /**
             * Longs, so the times compare directly; snake_case names must match the keys as
             * written.
             */
            private long create_time;
            private long update_time;
            /**
             * A single content can hold several NewsItem entries.
             */
            private List<NewsItem> news_item;

            public long getCreate_time() {
                return create_time;
            }

            public long getUpdate_time() {
                return update_time;
            }

            public List<NewsItem> getNews_item() {
                return news_item;
            }
        }
    }

    public static class NewsItem {

        private String title;
        private String author;
        private String digest;
        private String url;
        private String thumb_url;

        public String getTitle() {
            return title;
        }

        public String getAuthor() {
            return author;
        }

        public String getDigest() {
            return digest;
        }

        public String getUrl() {
            return url;
        }

        public String getThumb_url() {
            return thumb_url;
        }
    }
}
