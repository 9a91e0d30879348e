/*
 * Holds one page of article rows in data, together with pageNum. The wrapper is read-only, while
 * most fields of each DataBean row can be rewritten in place through setters.
 */
package com.ixsalio.http.model;

import java.util.List;

public class ConsultBean {

    private List<DataBean> data;
    private int pageNum;

    public List<DataBean> getData() {
        return data;
    }

    public int getPageNum() {
        return pageNum;
    }

    /**
     * freshId and isTop have getters but no setters, so they keep whatever values were filled in
     * and cannot be changed through this class.
     */
    public static class DataBean {

        private String freshId;
        private String title;
        private String content;
        private String consultImg;
        private String consultImgType;
        /**
         * articleLcalUrl is typed Object, so its runtime type depends on what fills it; callers
         * check the type before casting or using it as text.
         */
        private Object articleLcalUrl;
        private String originalAuthor;
        private int readCount;
        private int isTop;
        /**
         * createTime and publishTime are plain strings with no parsing here, so sorting or
         * comparing them as times needs a conversion first.
         */
        private String createTime;
        private String publishTime;

        public String getFreshId() {
            return freshId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getConsultImg() {
            return consultImg;
        }

        public void setConsultImg(String consultImg) {
            this.consultImg = consultImg;
        }

        public String getConsultImgType() {
            return consultImgType;
        }

        public void setConsultImgType(String consultImgType) {
            this.consultImgType = consultImgType;
        }

        public Object getArticleLcalUrl() {
            return articleLcalUrl;
        }

        public void setArticleLcalUrl(Object articleLcalUrl) {
            this.articleLcalUrl = articleLcalUrl;
        }

        public String getOriginalAuthor() {
            return originalAuthor;
        }

        public void setOriginalAuthor(String originalAuthor) {
            this.originalAuthor = originalAuthor;
        }

        public int getReadCount() {
            return readCount;
        }

        public void setReadCount(int readCount) {
            this.readCount = readCount;
        }

        public int getIsTop() {
            return isTop;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }
    }
}
