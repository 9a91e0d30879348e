/*
 * Lists courseware files for a video, each row with a type icon, a numbered name and a formatted
 * file size.
 */
package com.ixsalio.zzxx.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsalio.zzxx.R;
import com.ixsalio.zzxx.util.FileUtil;

import java.util.List;

import zzxx.bean.VideoDetailBean;

public class KeJianAdapter extends BaseQuickAdapter<VideoDetailBean.DetailBean.CoursewareListBean,BaseViewHolder> {
    public KeJianAdapter(int layoutResId, @Nullable List<VideoDetailBean.DetailBean.CoursewareListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoDetailBean.DetailBean.CoursewareListBean item) {
        ImageView ivCover = (ImageView) helper.getView(R.id.iv_cover);
        String fileType = item.getFileType();
        // Without a file type, the icon is cleared for this row.
        // These are substring checks in order: "pdf", then "word"/"doc" (which also covers
        // "docx"), then "ppt". Any other type leaves the icon unchanged.
        if(TextUtils.isEmpty(fileType)){
            // Rows are recycled, so without this a row would keep the last file's icon.
            ivCover.setBackground(null);
        }else if(fileType.contains("pdf")){
            // Icons go on the view's background, not its image source.
            ivCover.setBackground(mContext.getResources().getDrawable(R.drawable.pdf));
        }else if(fileType.contains("word") || fileType.contains("doc")){
            ivCover.setBackground(mContext.getResources().getDrawable(R.drawable.word));
        }else if(fileType.contains("ppt")){
            ivCover.setBackground(mContext.getResources().getDrawable(R.drawable.ppt));
        }
        // The two ints add before the string join, so layout position 2 gives "3. " followed by
        // the name; numbering follows the row's place in the list.
        String coursewareName = helper.getLayoutPosition() + 1 +". "+item.getCoursewareName();
        helper.setText(R.id.tv_title,coursewareName);

        helper.setText(R.id.tv_size,FileUtil.getFormatSize(item.getFileSize()));

    }
}
