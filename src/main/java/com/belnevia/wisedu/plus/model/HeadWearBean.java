/*
 * Holds the full headwear catalogue, the items the user owns and the user's profile. zipData marks
 * catalogue entries in place, matching items by id only.
 */
package com.belnevia.wisedu.plus.model;

import android.text.TextUtils;

import com.module.basis.comm.publicclazz.TopknotVo;
import com.belnevia.sdk.utils.ListUtils;

import java.util.List;

public class HeadWearBean {
    // 所有头饰
    private List<TopknotVo> list;
    // 我拥有的头饰
    private List<TopknotVo> myList;
    private UserComplete userComplete;

    public List<TopknotVo> getList() {
        return list;
    }

    public void setList(List<TopknotVo> list) {
        this.list = list;
    }

    public List<TopknotVo> getMyList() {
        return myList;
    }

    public void setMyList(List<TopknotVo> myList) {
        this.myList = myList;
    }

    public UserComplete getUserComplete() {
        return userComplete;
    }

    public void setUserComplete(UserComplete userComplete) {
        this.userComplete = userComplete;
    }

    /**
     * Does nothing unless both lists are non-empty, and it only ever sets flags to true, never
     * clears them. For each owned item it scans the catalogue until it finds the same id, and it
     * also checks every entry visited on the way against the user's current topknot. Example: with
     * catalogue [A, B, C], owned [B] and A being worn, the scan visits A and marks it worn, then
     * reaches B, marks it bought and stops.
     */
    public void zipData() {
        if (!ListUtils.isEmpty(myList) && !ListUtils.isEmpty(list)) {
            for (TopknotVo mVo : myList) {
                for (TopknotVo allVo : list) {
                    if (userComplete != null) {
                        TopknotVo userVo = userComplete.getTopknot();
                        if (userVo != null) {
                            if (TextUtils.equals(allVo.getId(), userVo.getId())) {
                                allVo.setSwear(true);
                            }
                        }
                    }
                    if (TextUtils.equals(mVo.getId(), allVo.getId())) {
                        allVo.setBought(true);
                        break;
                    }
                }
            }
        }
    }
}
