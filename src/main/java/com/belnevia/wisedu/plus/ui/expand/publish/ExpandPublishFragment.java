/*
 * Builds a note from the text field and the picture grid. imgList is shared with
 * PublishGridAdapter and set on it again after each change, and every change of text or pictures
 * calls enableSendBtn. Tapping 发布 disables it, collects the picture paths and sends them with the
 * trimmed text to the presenter. showPublishResult then either leaves the page or re-enables the
 * action after a failure.
 */
package com.belnevia.wisedu.plus.ui.expand.publish;

import android.Manifest;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.belnevia.sdk.utils.ListUtils;
import com.belnevia.widget.utils.permission.PermissionHelper;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.config.PageHelper;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.ExpandPublishEvent;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.user.adapter.PublishGridAdapter;
import com.belnevia.wisedu.user.bean.MediaBean;
import com.belnevia.wisedu.user.listener.OnDelListener;
import com.module.basis.util.ui.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Publishing a note (JumpUtils.jump2ExpandPublish), from the own page's 发布 and the wall's release icon: its words
 * and pictures. 发布 stays grey while the note is empty; a published note posts ExpandPublishEvent, on which the wall
 * and the own page reload, and the page closes.
 */
public class ExpandPublishFragment extends MvpFragment implements ExpandPublishContract.View, AdapterView.OnItemClickListener, OnDelListener {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.publish_content)
    EditText publishContent;
    @BindView(R.id.grid_view)
    GridView gridView;

    ExpandPublishPresenter presenter;
    PublishGridAdapter publishAdapter;
    /**
     * The picked pictures, then the add tile (an empty url) last.
     */
    List<MediaBean> imgList;

    public static ExpandPublishFragment newInstance() {
        return new ExpandPublishFragment();
    }

    @Override
    public void inject() {
        presenter = new ExpandPublishPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_expand_publish;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // MAX_NUM is static and the feedback page sets it to 3: a note takes up to nine pictures
        PublishGridAdapter.MAX_NUM = 9;
        // The list starts with only the add tile, and picked pictures are inserted before it.
        imgList = new ArrayList<>();
        imgList.add(new MediaBean("", false));
        publishAdapter = new PublishGridAdapter(mActivity, this);
        publishAdapter.setListInfo(imgList);
        gridView.setAdapter(publishAdapter);
        gridView.setOnItemClickListener(this);

        publishContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                enableSendBtn();
            }
        });
        titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled before the request so a second tap cannot publish twice; only a failed
                // publish turns it back on.
                titleBar.setRightActionEnable(false);
                hideKeyboard();
                List<String> paths = new ArrayList<>();
                for (MediaBean bean : imgList) {
                    // Skips the add tile, so only picked paths are sent, in grid order.
                    if (!TextUtils.isEmpty(bean.url)) {
                        paths.add(bean.url);
                    }
                }
                // The text is trimmed here, the same test enableSendBtn uses for emptiness.
                presenter.publish(publishContent.getText().toString().trim(), paths);
            }
        });
        // Sets the starting state, since the TextWatcher only runs on later edits.
        enableSendBtn();
    }

    private void enableSendBtn() {
        // a note of no words (spaces only count as none) and no picture is empty
        if (TextUtils.isEmpty(publishContent.getText().toString().trim()) && imgList.size() == 1) {
            titleBar.setRightTextColor(UIUtils.getColor(R.color.publish_send_grey));
            titleBar.setRightClick(false);
        } else {
            titleBar.setRightTextColor(UIUtils.getColor(R.color.photo_wall_save));
            titleBar.setRightClick(true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null item or a picture tile does nothing here.
        MediaBean bean = (MediaBean) publishAdapter.getItem(position);
        // the add tile (an empty url) opens the album for the pictures still allowed
        if (bean != null && TextUtils.isEmpty(bean.url)) {
            PermissionHelper.request(new PermissionHelper.OnPermissionGrantedListener() {
                @Override
                public void onPermissionGranted() {
                    final List<String> pathArr = new ArrayList<>();
                    // Example: with MAX_NUM 9 and three pictures, imgList has four items, so 9 - 4
                    // + 1 = 6 more may be picked.
                    PageHelper.openAblum(false, PublishGridAdapter.MAX_NUM - imgList.size() + 1, pathArr, new Runnable() {
                        @Override
                        public void run() {
                            addImages(pathArr);
                        }
                    });
                }
            }, new PermissionHelper.OnPermissionDeniedListener() {
                @Override
                public void onPermissionDenied() {
                }
            }, true, "相册访问", new String[]{Manifest.permission_group.STORAGE});
        }
    }

    private void addImages(List<String> paths) {
        // Nothing picked leaves the list and the button untouched.
        if (ListUtils.isEmpty(paths)) {
            return;
        }
        for (String path : paths) {
            // Inserting at size - 1 keeps the tile last: [a, tile] with b added becomes [a, b,
            // tile].
            imgList.add(imgList.size() - 1, new MediaBean(path, false));
        }
        publishAdapter.setListInfo(imgList);
        enableSendBtn();
    }

    @Override
    public void delImg(int position) {
        // An index out of range or the add tile is ignored, so the tile can't be removed.
        if (position < 0 || position >= imgList.size() || TextUtils.isEmpty(imgList.get(position).url)) {
            return;
        }
        imgList.remove(position);
        publishAdapter.setListInfo(imgList);
        enableSendBtn();
    }

    @Override
    public void showPublishResult(boolean success) {
        // On failure the text and pictures stay, so the user can try again.
        if (success) {
            EventBus.getDefault().post(new ExpandPublishEvent());
            mActivity.finish();
        } else {
            titleBar.setRightActionEnable(true);
        }
    }
}
