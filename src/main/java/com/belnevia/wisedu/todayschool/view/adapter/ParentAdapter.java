/*
 * Binds one row per student, showing the student's name followed by a fixed suffix and the number
 * of linked family members in brackets, with an avatar that depends on whether the family list is
 * null. The list given to the constructor or to setData is also kept in a field, and getData
 * returns that same reference.
 */
package com.belnevia.wisedu.todayschool.view.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevia.wisedu.R;
import com.ixsalio.http.model.StuTeacherBean;

import java.util.List;

public class ParentAdapter extends BaseQuickAdapter<StuTeacherBean.DataBean.StudentListBean, BaseViewHolder> {

    /**
     * Mirrors the list held by the base adapter; setData updates both together so the two stay the
     * same.
     */
    private List<StuTeacherBean.DataBean.StudentListBean> data;

    public ParentAdapter(int layoutResId, @Nullable List<StuTeacherBean.DataBean.StudentListBean> data) {
        super(layoutResId, data);
        this.data = data;
    }

    @Override
    public List<StuTeacherBean.DataBean.StudentListBean> getData() {
        return data;
    }

    public void setData(List<StuTeacherBean.DataBean.StudentListBean> data) {
        this.data = data;
        setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StuTeacherBean.DataBean.StudentListBean item) {
        helper.setText(R.id.tvParent, item.getXm() + "的家长");
        List<StuTeacherBean.DataBean.StudentListBean.UserFamilyListBean> userFamilyList = item.getUserFamilyList();
        // A null family list counts as zero. An empty but non-null list still gets the bound
        // avatar and shows (0).
        if (userFamilyList == null) {
            helper.setBackgroundRes(R.id.ivAvatar, R.drawable.unbind_jiazhang);
            helper.setText(R.id.tvCount, "(0)");
        } else {
            helper.setBackgroundRes(R.id.ivAvatar, R.drawable.jiazhang_icon);
            helper.setText(R.id.tvCount, "(" + userFamilyList.size() + ")");
        }
    }
}
