/*
 * Read-only holder for a banner list, where each entry carries only an image URL. With no setters,
 * fields are set only by reflection, or they stay null.
 */
package zzxx.bean;

import java.util.List;

public class BrannerBean {
    private List<BannerListBean> bannerList;

    public List<BannerListBean> getBannerList() {
        return bannerList;
    }

    public static class BannerListBean {
        private String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
