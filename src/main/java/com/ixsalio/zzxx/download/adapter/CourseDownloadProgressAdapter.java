/*
 * Rebuilds each section row on every bind by inflating one child row per video into the section's
 * container. The adapter keeps the set of checked vids across binds, so check states survive
 * scrolling and rebinding. setCheckboxVisible, checkAllItem and deleteCheckedVideo change that set
 * and then redraw the whole list. Deleting asks the download manager to remove each checked file,
 * takes the entries out of the data and posts their video ids on the default EventBus.
 */
package com.ixsalio.zzxx.download.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsalio.zzxx.R;
import com.ixsalio.zzxx.download.CourseDownloadFragment;
import com.own.aliyunplayer.gesture.bean.AliyunMediaInfo;
import com.own.aliyunplayer.gesture.download.AliyunDownloadManager;
import com.own.aliyunplayer.gesture.download.AliyunDownloadMediaInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import zzxx.event.DeleteVideoIdString;

/**
 * Downloaded videos grouped by section: each row is a section with its videos, their progress and
 * status, and (in manage mode) a check box; checked videos can be deleted together.
 */
public class CourseDownloadProgressAdapter extends BaseQuickAdapter<AliyunMediaInfo, BaseViewHolder> {
    private final AliyunDownloadManager downloadManager;
    /**
     * Checks are keyed by vid, so a check follows its video when rows are rebuilt or sections
     * move; videos that share a vid share one check.
     */
    private final Set<String> checkedVids = new HashSet<>();
    /**
     * Manage mode: when it is false the check boxes are hidden, and setCheckboxVisible has emptied
     * the set.
     */
    private boolean checkboxVisible;

    public CourseDownloadProgressAdapter(int layoutResId, @Nullable List<AliyunMediaInfo> data, AliyunDownloadManager downloadManager, CourseDownloadFragment fragment) {
        super(layoutResId, data);
        this.downloadManager = downloadManager;
    }

    @Override
    protected void convert(BaseViewHolder helper, AliyunMediaInfo item) {
        helper.setText(R.id.tv_section_name, item.getSectionName());
        LinearLayout llVideos = helper.getView(R.id.ll_videos);
        // The container belongs to a reused row, so its old child rows must be removed first or
        // videos from earlier binds would pile up.
        llVideos.removeAllViews();
        for (final AliyunMediaInfo.DownloadVideoMidiainfo video : item.getDownloadVideoMidiainfos()) {
            View row = LayoutInflater.from(mContext).inflate(R.layout.layout_download_video_item, llVideos, false);
            ((TextView) row.findViewById(R.id.tv_video_title)).setText(video.getmTitle());
            ((ProgressBar) row.findViewById(R.id.pb_video)).setProgress(video.getmProgress());
            AliyunDownloadMediaInfo.Status status = video.getmStatus();
            ((TextView) row.findViewById(R.id.tv_video_status)).setText(status == AliyunDownloadMediaInfo.Status.Complete ? "已下载" : video.getmProgress() + "%");
            final CheckBox checkBox = row.findViewById(R.id.cb_video);
            checkBox.setVisibility(checkboxVisible ? View.VISIBLE : View.GONE);
            checkBox.setChecked(checkedVids.contains(video.getmVid()));
            // A click listener is used rather than a change listener, so the setChecked call above
            // during binding does not alter the set.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkBox.isChecked()) {
                        checkedVids.add(video.getmVid());
                    } else {
                        checkedVids.remove(video.getmVid());
                    }
                }
            });
            llVideos.addView(row);
        }
    }

    /** The video at position of section index changed its progress or status. */
    public void notifyItemChangedVideo(int index, int position) {
        // Rebinding the section at index redraws all of its videos, including the one at position.
        notifyItemChanged(index);
    }

    public void setCheckboxVisible(boolean visible) {
        checkboxVisible = visible;
        if (!visible) {
            // Leaving manage mode forgets every check, so entering it again starts with nothing
            // checked.
            checkedVids.clear();
        }
        notifyDataSetChanged();
    }

    public void checkAllItem(boolean checked) {
        // Clearing first means false unchecks everything; true then adds every video of every
        // section.
        checkedVids.clear();
        if (checked) {
            for (AliyunMediaInfo info : mData) {
                for (AliyunMediaInfo.DownloadVideoMidiainfo video : info.getDownloadVideoMidiainfos()) {
                    checkedVids.add(video.getmVid());
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Deletes the checked videos' files, drops them (and emptied sections) from the list and tells
     * the download screen their video ids.
     */
    public void deleteCheckedVideo(boolean delete) {
        // Returns early when delete is false or nothing is checked, so no event is posted for an
        // empty deletion.
        if (!delete || checkedVids.isEmpty()) {
            return;
        }
        List<String> videoIds = new ArrayList<>();
        // Iterators are used so entries can be removed while walking; removing through the lists
        // themselves inside the loops could throw ConcurrentModificationException.
        Iterator<AliyunMediaInfo> sections = mData.iterator();
        while (sections.hasNext()) {
            List<AliyunMediaInfo.DownloadVideoMidiainfo> videos = sections.next().getDownloadVideoMidiainfos();
            Iterator<AliyunMediaInfo.DownloadVideoMidiainfo> it = videos.iterator();
            while (it.hasNext()) {
                AliyunMediaInfo.DownloadVideoMidiainfo video = it.next();
                if (checkedVids.contains(video.getmVid())) {
                    // The manager receives, for each deletion, a fresh info object that carries
                    // only the vid and the video id.
                    AliyunDownloadMediaInfo info = new AliyunDownloadMediaInfo();
                    info.setVid(video.getmVid());
                    info.setVideoId(video.getVideoId());
                    downloadManager.deleteFile(info);
                    videoIds.add(video.getVideoId());
                    it.remove();
                }
            }
            // A section left with no videos is removed as well, so no empty section row stays in
            // the list.
            if (videos.isEmpty()) {
                sections.remove();
            }
        }
        checkedVids.clear();
        notifyDataSetChanged();
        // The event is posted after the redraw; for example, checking both videos of a two-video
        // section removes that section and posts both video ids.
        EventBus.getDefault().post(new DeleteVideoIdString(videoIds));
    }
}
