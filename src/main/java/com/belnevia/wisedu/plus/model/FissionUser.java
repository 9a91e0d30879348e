/*
 * Holds a user profile as plain public fields, with a helper that loads the background image into
 * an ImageView. Unlike ExpandHomeBean, charm is a String here and the class is not Parcelable.
 */
package com.belnevia.wisedu.plus.model;

import android.text.TextUtils;
import android.widget.ImageView;

import com.belnevia.wisedu.user.utils.ImageLoaderUtil;

public class FissionUser {
    public String alias;
    public String gender;
    public String birthDate;
    public String backgroundUrl;
    public String avatar;
    public String introduction;
    public String tenantId;
    public String tenantName;
    public String constellation;
    public String lable;
    public String charm;
    public int notesCount;
    public String liked;

    public FissionUser() {
    }

    public void loadBackground(ImageView view) {
        if (!TextUtils.isEmpty(backgroundUrl)) {
            // A path without "http" gets the image host prepended and is stored back, so repeat
            // calls do not prefix twice.
            if (!backgroundUrl.contains("http")) {
                backgroundUrl = "http://img.campusapp.example" + backgroundUrl;
            }
            ImageLoaderUtil.displayOriginImg(ImageLoaderUtil.getBigImageUrl(backgroundUrl), view,
                    0);
        }
    }
}
