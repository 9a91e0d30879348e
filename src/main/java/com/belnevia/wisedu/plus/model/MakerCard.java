/*
 * Wraps a list of MakerShop entries, each a read-only product with an id, title, price and image
 * url.
 */
package com.belnevia.wisedu.plus.model;

import java.util.List;

/**
 * 今日淘列表中的创客店铺卡片
 */
public class MakerCard {

    private List<MakerShop> makerCardProductVoList;

    /**
     * Returns the field itself, which stays null unless it is filled from outside this class.
     */
    public List<MakerShop> getMakerCardProductVoList() {
        return makerCardProductVoList;
    }

    public static class MakerShop {

        private String productId;
        private String title;
        private String price;
        private String imgUrl;

        public String getProductId() {
            return productId;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
