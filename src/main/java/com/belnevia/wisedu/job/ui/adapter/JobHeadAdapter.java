/*
 * Drives a list of header tiles on the job page, recognising each tile by comparing the bean's
 * banner name with localized strings for training, resume and my job. Tile size is worked out once
 * in the constructor from the screen width and the list length, and one shared LayoutParams object
 * is applied to every row. getView reuses rows through a ViewHolder tag and fills the text,
 * completion badge and background per tile. It then binds a click listener that sends logged-out
 * users to login and otherwise tracks the click and acts per tile.
 */
package com.belnevia.wisedu.job.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.module.basis.comm.publicclazz.CallActivityResult;
import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.config.PageHelper;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ShenCeEvent;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ShenCeHelper;
import com.belnevia.wisedu.campus.mvp.base.track.shence.SimpleClickEventProperty;
import com.belnevia.wisedu.job.model.JobBean;
import com.belnevia.wisedu.plus.ui.common.ContainerActivity;
import com.belnevia.wisedu.plus.ui.job.record.RecordFragment;
import com.belnevia.wisedu.user.listener.OnResumeListener;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;

import java.util.List;

public class JobHeadAdapter extends BaseAdapter {
    /**
     * Backs every count and lookup; it must be non-null because the constructor reads its size.
     */
    private List<JobBean> list;
    private LayoutInflater inflater;
    private Activity activity;
    /**
     * Usable row width in pixels: the screen width minus two blank_space margins minus 10dp.
     */
    private int width;
    /**
     * One instance is shared by all rows, so every tile gets the same size.
     */
    private LinearLayout.LayoutParams params;
    /**
     * Asked to refresh resume progress when the foreground activity reports a result after a
     * resume tile click.
     */
    private OnResumeListener listener;

    public JobHeadAdapter(Activity activity, List<JobBean> list, OnResumeListener listener) {
        this.activity = activity;
        this.list = list;
        inflater = LayoutInflater.from(activity);
        width = UIUtils.getScreenWidth() - UIUtils.getDimens(R.dimen.blank_space) * 2 - UIUtils.dip2px(10);
        // The list size is read only here, so later changes to the list do not resize tiles.
        // Example: with a 1080px screen, 30px margins and 10dp at 30px, width is 990. Two or fewer
        // tiles are then full width by 247px, and more tiles are 495 by 247px, because of integer
        // division.
        if (list.size() <= 2) {
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (width)/4);
        } else {
            params = new LinearLayout.LayoutParams(width/2, width/4);
        }
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // The found views are cached in the row's tag so a recycled row skips the findViewById
            // lookups.
            convertView = inflater.inflate(R.layout.layout_find_job_head_list_item, null);
            viewHolder.relativeHead = (RelativeLayout) convertView.findViewById(R.id.relative_job_head);
            viewHolder.headBg = (ImageView) convertView.findViewById(R.id.job_head_bg);
            viewHolder.headInfo = (TextView) convertView.findViewById(R.id.job_head_info);
            viewHolder.resumeCompletion = (TextView) convertView.findViewById(R.id.resume_degree_completion);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Applied on every bind so recycled rows also carry the shared size.
        viewHolder.relativeHead.setLayoutParams(params);
        final JobBean jobBean = list.get(position);
        // Tiles are told apart by banner name text; a name matching none of the three leaves the
        // row's text, badge and image as they were.
        if (UIUtils.getString(R.string.job_train).equals(jobBean.getBannerName())) {
            viewHolder.resumeCompletion.setVisibility(View.GONE);
            viewHolder.headInfo.setText(UIUtils.getString(R.string.job_train));
            ImageLoaderUtil.displayLocalRes(viewHolder.headBg,R.drawable.job_training_bg);
        } else if (UIUtils.getString(R.string.my_resume).equals(jobBean.getBannerName())) {
            viewHolder.resumeCompletion.setVisibility(View.VISIBLE);
            viewHolder.headInfo.setText(UIUtils.getString(R.string.my_resume));
            // The completion percentage shows only for logged-in users; otherwise the badge is
            // hidden again.
            if (SystemManager.getInstance().isLogin()) {
                viewHolder.resumeCompletion.setText("完整度" + jobBean.getResumePoint() + "%");
            } else {
                viewHolder.resumeCompletion.setVisibility(View.GONE);
            }
            ImageLoaderUtil.displayLocalRes(viewHolder.headBg,R.drawable.my_resume_bg);
        } else if (UIUtils.getString(R.string.my_job).equals(jobBean.getBannerName())) {
            viewHolder.resumeCompletion.setVisibility(View.GONE);
            viewHolder.headInfo.setText(UIUtils.getString(R.string.my_job));
            ImageLoaderUtil.displayLocalRes(viewHolder.headBg,R.drawable.my_job_bg);
        }

        // A new listener is bound on each call because it captures this position's bean.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logged-out users go to the login page whichever tile was tapped.
                if (!SystemManager.getInstance().isLogin()) {
                    PageHelper.openLoginPage();
                } else {
                    if (UIUtils.getString(R.string.job_train).equals(jobBean.getBannerName())) {
                        //职场测评
                        ShenCeHelper.track(ShenCeEvent.SIMPLE_CLICK.getActionName(), new SimpleClickEventProperty("职场测评").toJsonObject());

                    } else if (UIUtils.getString(R.string.my_resume).equals(jobBean.getBannerName())) {
                        //我的简历
                        ShenCeHelper.track(ShenCeEvent.SIMPLE_CLICK.getActionName(), new SimpleClickEventProperty("我的简历").toJsonObject());
                        // Registers a result callback on the foreground activity that asks the
                        // listener to refresh resume progress; this branch starts no activity
                        // itself.
                        BaseActivity.getForegroundActivity().setCallActivityResult(new CallActivityResult() {
                            @Override
                            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                                listener.refreshResumeProgress();
                            }
                        });

                    } else if (UIUtils.getString(R.string.my_job).equals(jobBean.getBannerName())) {
                        //我的工作
                        ShenCeHelper.track(ShenCeEvent.SIMPLE_CLICK.getActionName(), new SimpleClickEventProperty("我的工作").toJsonObject());
                        // Opens the container activity hosting RecordFragment.
                        activity.startActivity(ContainerActivity.getIntent(activity, RecordFragment.class));

                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Holds the four views found at inflation so binding reuses them.
     */
    class ViewHolder {
        public ImageView headBg = null;
        public TextView headInfo = null;
        public TextView resumeCompletion = null;
        public RelativeLayout relativeHead = null;
    }

}
