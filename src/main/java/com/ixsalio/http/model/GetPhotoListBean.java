/*
 * Holds a list under datas.list in which each entry pairs imgCutUrl with imgOriginUrl for one
 * image. Both are read-only strings, and either may be null if unfilled.
 */
package com.ixsalio.http.model;

import java.util.List;

public class GetPhotoListBean {

    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String imgCutUrl;
            private String imgOriginUrl;

            public String getImgCutUrl() {
                return imgCutUrl;
            }

            public String getImgOriginUrl() {
                return imgOriginUrl;
            }
        }
    }
}
