/*
 * Applies the same ordering to OrganizationItemBean letters: "#" sorts first, "@" last, and other
 * values follow String.compareTo.
 */
package com.belnevia.wisedu.user.widget;

import com.belnevia.wisedu.user.bean.OrganizationItemBean;

import java.util.Comparator;

/**
 * 官方管理员和平台管理员 排序使用字段不一致
 * <p>
 * 比較字母順序
 */

public class PinyinComparatorTwo implements Comparator<OrganizationItemBean> {


    @Override
    public int compare(OrganizationItemBean o1, OrganizationItemBean o2) {
        if (o1.getLetters().equals(o2.getLetters())) {
            return 0;
        } else if (o1.getLetters().equals("@") || o2.getLetters().equals("#")) {
            return 1;
        } else if (o1.getLetters().equals("#") || o2.getLetters().equals("@")) {
            return -1;
        } else {
            return o1.getLetters().compareTo(o2.getLetters());
        }
    }

}
