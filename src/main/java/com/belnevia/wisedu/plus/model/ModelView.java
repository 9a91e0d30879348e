/*
 * Exposes the image, the button text and the two color strings through getters only, and returns
 * the colors as stored, so a caller must add its own prefix before parsing them.
 */
package com.belnevia.wisedu.plus.model;

/**
 * 首页弹窗：图片与按钮，颜色为不带#的十六进制
 */
public class ModelView {

    private String img;
    private String btnText;
    private String btnColor;
    private String btnTextColor;

    public String getImg() {
        return img;
    }

    public String getBtnText() {
        return btnText;
    }

    public String getBtnColor() {
        return btnColor;
    }

    public String getBtnTextColor() {
        return btnTextColor;
    }
}
