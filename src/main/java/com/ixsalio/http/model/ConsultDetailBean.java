/*
 * Holds one article's detail under data: text, links to a PDF and a video, a duration, the author,
 * a read count and a share flag, all read-only. videoDuration stays a string. articleLcalUrl and
 * articleOriginalUrl are typed Object, so callers check their runtime type before using either as
 * text.
 */
package com.ixsalio.http.model;

public class ConsultDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String title;
        private String content;
        private String pdfUrl;
        private String videoAddress;
        private String videoDuration;
        private String originalAuthor;
        private int readCount;
        private int isShare;
        private Object articleLcalUrl;
        private Object articleOriginalUrl;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getPdfUrl() {
            return pdfUrl;
        }

        public String getVideoAddress() {
            return videoAddress;
        }

        public String getVideoDuration() {
            return videoDuration;
        }

        public String getOriginalAuthor() {
            return originalAuthor;
        }

        public int getReadCount() {
            return readCount;
        }

        public int getIsShare() {
            return isShare;
        }

        public Object getArticleLcalUrl() {
            return articleLcalUrl;
        }

        public Object getArticleOriginalUrl() {
            return articleOriginalUrl;
        }
    }
}
