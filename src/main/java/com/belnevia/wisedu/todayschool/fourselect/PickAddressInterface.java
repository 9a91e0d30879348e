/*
 * Three callbacks: confirmation with the joined text and two ids, cancellation, and a boolean for
 * onClassIsNull.
 */
package com.belnevia.wisedu.todayschool.fourselect;

/**
 * PickAddressView 的顶部按钮回调
 */
public interface PickAddressInterface {
    /**
     * text：学校、校区、年级、班级拼接的文字；pos：学校 id；id：班级 id，未选班级为 -1
     */
    void onOkClick(String text, int pos, int id);

    void onCancelClick();

    void onClassIsNull(boolean isNull);
}
