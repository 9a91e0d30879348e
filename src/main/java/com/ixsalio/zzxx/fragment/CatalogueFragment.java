/*
 * Shows the courseware list handed in under the "kejian" argument as a clickable list, or a
 * placeholder view when nothing is left to show. initData reads the list and runs the first empty
 * check; setKejainView then keeps only items whose file type is set and checks again on that
 * filtered list. Tapping an item requests the storage permission group. Once it is granted,
 * OfficeTbsActivity opens with the item's name and show address. If it is denied forever, a dialog
 * offers to open the app's settings.
 */
package com.ixsalio.zzxx.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.actionsheet.AlertDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belnevia.widget.utils.permission.ActivityUtils;
import com.belnevia.widget.utils.permission.PermissionHelper;
import com.belnevia.widget.utils.permission.PermissionUtils;
import com.ixsalio.http.base.BaseMvpFragment;
import com.ixsalio.zzxx.R;
import com.ixsalio.zzxx.activity.OfficeTbsActivity;
import com.ixsalio.zzxx.adapter.EmptyAdapter;
import com.ixsalio.zzxx.adapter.KeJianAdapter;
import com.ixsalio.zzxx.mvp.contract.CatalogueFragmentContract;
import com.ixsalio.zzxx.mvp.presenter.CatalogueFragmentPresenter;

import java.util.ArrayList;
import java.util.List;

import zzxx.bean.VideoDetailBean;

public class CatalogueFragment extends BaseMvpFragment<CatalogueFragmentPresenter> implements CatalogueFragmentContract.View {
    /**
     * Holds the filtered courseware list that is built in setKejainView.
     */
    private RecyclerView rvOutLine;
    /**
     * Placeholder container; setRl_emptyVisible always shows it or llKj, never both.
     */
    private RelativeLayout rl_empty;

    @Override
    protected CatalogueFragmentPresenter createPresenter() {
        return new CatalogueFragmentPresenter();
    }

    /**
     * Wrapper around the courseware list, hidden whenever the placeholder is shown.
     */
    private LinearLayout llKj;
    /**
     * Shows one dummy row through EmptyAdapter while the placeholder is visible.
     */
    private RecyclerView ryEmpty;
    /**
     * Every view found here is used by setRl_emptyVisible or setKejainView, so these lookups must
     * be done before initData runs.
     */
    @Override
    protected void initView(View view) {
        llKj = view.findViewById(R.id.llKJ);
        rl_empty = view.findViewById(R.id.rl_empty);
        rvOutLine = view.findViewById(R.id.rv_outline);
        ryEmpty = view.findViewById(R.id.ry_empty);
    }

    @Override
    protected void initData() {
        // The key must match the one the caller uses with setArguments.
        ArrayList<VideoDetailBean.DetailBean.CoursewareListBean> list = getArguments().getParcelableArrayList("kejian");
        // Checks the raw list only; setKejainView checks again after filtering. Example: three
        // items that all have an empty file type give false here and true at the second check, so
        // the placeholder wins.
        boolean isShowEmptView = list.size() == 0 ? true : false;
        setRl_emptyVisible(isShowEmptView);
        setKejainView(list);
    }

    private void setKejainView(final ArrayList<VideoDetailBean.DetailBean.CoursewareListBean> list) {
        // The placeholder is already visible from initData, so no adapter is built.
        if(list.size()==0){
            return;
        }
        // Final because the click listener captures it; adapter positions index into this same
        // list.
        final ArrayList<VideoDetailBean.DetailBean.CoursewareListBean> kjNewList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // TextUtils.isEmpty is true for both null and "", so either kind of item is dropped.
            if(!TextUtils.isEmpty(list.get(i).getFileType())){
                kjNewList.add(list.get(i));
            }
        }

        // This decision overrides the one made in initData.
        boolean isShowEmptView = kjNewList.size() == 0 ? true : false;
        setRl_emptyVisible(isShowEmptView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rvOutLine.setLayoutManager(layoutManager);

        KeJianAdapter keJianAdapter = new KeJianAdapter(R.layout.kejian_item, kjNewList);
        rvOutLine.setAdapter(keJianAdapter);
        keJianAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // The item is opened only from onGranted, so no file is shown without the
                // permission.
                PermissionUtils
                        .permission("android.permission-group.STORAGE")
                        .rationale(new PermissionUtils.OnRationaleListener() {
                            @Override
                            public void rationale(PermissionUtils.OnRationaleListener.ShouldRequest request) {
                                PermissionHelper
                                        .showRationaleDialog(request, "读写SD卡", null);
                            }
                        })
                        .callback(new PermissionUtils.FullCallback() {
                            @Override
                            public void onGranted(List<String> permissionsGranted) {
                                // The adapter was built from kjNewList, so position picks the same
                                // item that was tapped.
                                VideoDetailBean.DetailBean.CoursewareListBean coursewareListBean = kjNewList.get(position);
                                Intent intent = new Intent(mContext, OfficeTbsActivity.class);
                                intent.putExtra("title", coursewareListBean.getCoursewareName());
                                // The show address is sent under the "pdf_url" key, whatever the
                                // file type is.
                                intent.putExtra("pdf_url", coursewareListBean.getShowAddress());
                                startActivity(intent);
                            }

                            @Override
                            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                // A denial that is not permanent does nothing, so the next tap
                                // asks again.
                                if (!permissionsDeniedForever.isEmpty()) {
                                    Activity activity = ActivityUtils.getTopActivity();
                                    // Without a top activity there is no host for the dialog, so
                                    // the call returns quietly.
                                    if (activity == null) return;
                                    String title = "注意";
                                    String content = "您已禁止调用读写SD卡权限，需在系统设置中重新开启才可正常使用，现在去开启吗？";
                                    // The dialog is built as non-cancelable, so the user has to
                                    // press one of its two buttons.
                                    new AlertDialog(activity).builder()
                                            .setTitle(title)
                                            .setMsg(content)
                                            .setPositiveButton("确定", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    PermissionUtils.openAppSettings();
                                                }
                                            }).setNegativeButton("取消", new View.OnClickListener() {
                                        // The cancel handler has an empty body; any closing is
                                        // left to the dialog itself.
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    }).setCancelable(false).show();

                                }
                            }

                        }).request();

            }
        });
    }

    /**
     * The placeholder list is rebuilt with a fresh adapter each time true is passed.
     */
    private void setRl_emptyVisible(boolean isEmpty) {
        rl_empty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        llKj.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        if (isEmpty) {
            LinearLayoutManager editTaskRecordLayoutManager
                    = new LinearLayoutManager(mContext);
            ryEmpty.setLayoutManager(editTaskRecordLayoutManager);
            List<String> strings = new ArrayList<>();
            // One placeholder string makes EmptyAdapter draw exactly one row.
            strings.add("O");
            EmptyAdapter errorHomeWorkAdapter = new EmptyAdapter(R.layout.ry_item, strings);
            ryEmpty.setAdapter(errorHomeWorkAdapter);

        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_catalogue;
    }

    /**
     * Sets no arguments, so the caller has to supply the "kejian" list before initData runs.
     */
    public static CatalogueFragment getInstance() {
        return new CatalogueFragment();
    }

    /**
     * Returning false tells the base fragment this screen needs no event bus.
     */
    @Override
    public boolean needEventBus() {
        return false;
    }
}
