package com.belnevia.wisedu.plus.model;

import java.util.List;

/**
 * 今日淘列表中的创客店铺卡片
 */
public class MakerCard {

    private List<MakerShop> makerCardProductVoList;

    public List<MakerShop> getMakerCardProductVoList() {
        return makerCardProductVoList;
    }

    public static class MakerShop {

        private String productId;

        public String getProductId() {
            return productId;
        }
    }
}
