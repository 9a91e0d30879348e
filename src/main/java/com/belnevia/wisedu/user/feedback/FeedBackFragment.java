/*
 * Collects a feedback form with a category from a radio group, a title, a content field with a
 * live character counter, and up to three images in a draggable grid, then sends it to a server.
 * Pressing submit runs uploadAttachment, which validates the form and file sizes and then calls
 * uploadImg. uploadImg uploads each image on its own thread, joins the returned URLs into
 * imageUrl, and posts a message to MyHandler once every upload has reported. The handler then
 * calls submitFaq on the main thread to post the form through RetrofitManage. imgList and fileList
 * are shared by the grid callbacks, delImg and operationImage, and the arguments from newInstance
 * decide which parts of the layout are shown.
 */
package com.belnevia.wisedu.user.feedback;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bigkoo.pickerview.actionsheet.ActionSheetDialog;
import com.bigkoo.pickerview.actionsheet.AlertDialog;
import com.kf5.sdk.im.ui.BaseChatActivity;
import com.kf5.sdk.system.entity.Result;
import com.kf5.sdk.system.internet.HttpRequestCallBack;
import com.kf5.sdk.system.utils.ToastUtil;
import com.kf5.sdk.ticket.api.TicketAPI;
import com.kf5.sdk.ticket.entity.RequesterObj;
import com.module.basis.system.cache.db.CacheFactory;
import com.module.basis.ui.message.MessageManager;
import com.module.basis.util.log.LogUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.sdk.utils.ListUtils;
import com.belnevia.widget.gallery.PhotoActivity;
import com.belnevia.widget.utils.permission.PermissionHelper;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.config.PageHelper;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.todayschool.UploadHelper;
import com.belnevia.wisedu.user.adapter.PublishGridAdapter;
import com.belnevia.wisedu.user.bean.MediaBean;
import com.belnevia.wisedu.user.listener.OnDelListener;
import com.belnevia.wisedu.widget.draggridview.view.DragGridView;
import com.ixsalio.http.model.AddFAQBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * The fragment is its own listener for clicks, radio changes, grid clicks, long clicks and image
 * deletion; onViewCreated and initListener register it.
 */
public class FeedBackFragment extends MvpFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, OnDelListener {

    @BindView(R.id.feedback_grid_view)
    DragGridView dragGridView;
    @BindView(R.id.content_num)
    TextView contentNum;
    @BindView(R.id.linear_photo)
    LinearLayout linearPhoto;
    @BindView(R.id.kf5c_feed_back_content)
    EditText kf5cFeedBackContent;
    @BindView(R.id.kf5c_feed_back_title)
    EditText kf5cFeedBackTitle;
    @BindView(R.id.feed_back_stub)
    ViewStub feedBackStub;
    @BindView(R.id.crash_radiobtn)
    RadioButton crashRadiobtn;
    @BindView(R.id.other_radiobtn)
    RadioButton otherRadiobtn;
    @BindView(R.id.linear_header)
    LinearLayout linearHeader;
    @BindView(R.id.linear_feed_back_title)
    LinearLayout linearFeedBackTitle;
    @BindView(R.id.linear_feed_back_content)
    LinearLayout linearFeedBackContent;
    @BindView(R.id.linear_submit_feed_back)
    LinearLayout linearSubmitFeedBack;
    @BindView(R.id.submit_feed_back)
    TextView submitFeedBack;

    /**
     * Message codes posted to MyHandler when uploads are complete; uploadImg picks the code from
     * the number of files (0 to 3), and each leads to submitFaq.
     */
    private static final int NO_IMG = 103;
    private static final int ONE_IMG = 104;
    private static final int TWO_IMG = 105;
    private static final int THREE_IMG = 106;
    /**
     * Values for the FEED_TYPE argument; initByStatus and the submit code compare feedType against
     * APP_STATUS and REPLY_STATUS to change the layout and the validation.
     */
    public static final String REPLY_STATUS = "reply_status";
    public static final String FEED_TYPE = "feed_type";
    public static final String APP_STATUS = "app_status";
    public static final String COMPLETE_STATUS = "complete_status";
    /**
     * Argument keys filled by the four-argument newInstance and read back in initByStatus.
     */
    public static final String APP_ID = "appId";
    public static final String APP_NAME = "appName";
    public static final String APP_VERSION = "appVersion";
    RadioButton flashBackRadiobtn, catonRadiobtn;
    RadioGroup radioGroup;
    TitleBar titleBar;
    ScrollView scrollView;

    PublishGridAdapter publishAdapter;
    /**
     * Files to upload, one for each picked path that existed on disk when it was added, so this
     * can be shorter than the number of images shown.
     */
    List<File> fileList;
    /**
     * Grid items; starts with a single entry whose url is empty, which acts as the add cell, and
     * picked images are inserted in front of it.
     */
    List<MediaBean> imgList;


    private String feedType;
    private String appId;
    private String appName;
    /**
     * Overwritten in initByStatus with the argument value, which is null when the one-argument
     * newInstance was used.
     */
    private String appVersion = "";
    /**
     * Empty means no category chosen; the submit checks and editAlertDialog test it, and
     * APP_STATUS or a radio button fills it.
     */
    private String categoryName = "";
    /**
     * Category code sent to addFAQ; stays null until a radio button is checked.
     */
    private String feedbackType;
    /**
     * Created with the fragment object and again in onViewCreated, so messages from upload threads
     * are handled on the main thread.
     */
    private MyHandler mHander = new MyHandler(this);
    /**
     * Comma-joined upload URLs; each URL is added with a leading comma, which submitFaq strips
     * before sending, and the field is reset after each request.
     */
    private String imageUrl = "";
    private AlertDialog alertDialog;

    /**
     * Only the type is stored, so appId, appName and appVersion later read as null.
     */
    public static FeedBackFragment newInstance(String feedType) {
        FeedBackFragment feedBackFragment = new FeedBackFragment();
        Bundle bundle = new Bundle();
        bundle.putString(FEED_TYPE, feedType);
        feedBackFragment.setArguments(bundle);
        return feedBackFragment;
    }

    /**
     * Used for app feedback; createTicket puts the app name, id and version into one custom field.
     */
    public static FeedBackFragment newInstance(String feedType, String appId, String appName, String appVersion) {
        FeedBackFragment feedBackFragment = new FeedBackFragment();
        Bundle bundle = new Bundle();
        bundle.putString(FEED_TYPE, feedType);
        bundle.putString(APP_ID, appId);
        bundle.putString(APP_NAME, appName);
        bundle.putString(APP_VERSION, appVersion);
        feedBackFragment.setArguments(bundle);
        return feedBackFragment;
    }

    private void findViews(View view) {
        titleBar = view.findViewById(R.id.title_bar);
        scrollView = view.findViewById(R.id.feed_back_scrollview);
        radioGroup = view.findViewById(R.id.feedback_radio_group);
        flashBackRadiobtn = view.findViewById(R.id.flash_back_radiobtn);
        catonRadiobtn = view.findViewById(R.id.caton_radiobtn);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onDestroyView nulls the handler, so a recreated view needs a new one for upload results
        // to be delivered.
        mHander = new MyHandler(this);
        findViews(view);
        // Reads the arguments first, so categoryName and the hidden rows are set before the
        // listeners and the grid exist.
        initByStatus();
        initListener();
        fileList = new ArrayList<>();
        imgList = new ArrayList<>();
        // The empty url is what onItemClick and delImg use to recognise the add cell.
        imgList.add(new MediaBean("", false));
        publishAdapter = new PublishGridAdapter(getActivity(), this);
        // MAX_NUM is assigned through the class, so it applies to the adapter class as a whole; 3
        // matches the three image message codes used by uploadImg.
        PublishGridAdapter.MAX_NUM = 3;
        publishAdapter.setListInfo(imgList);
        dragGridView.setAdapter(publishAdapter);
    }

    private void initByStatus() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            feedType = bundle.getString(FEED_TYPE);
            appId = bundle.getString(APP_ID);
            appName = bundle.getString(APP_NAME);
            appVersion = bundle.getString(APP_VERSION);
            // App feedback hides the category header and fixes the category so the category check
            // passes; reply mode hides both the header and the title row.
            if (TextUtils.equals(feedType, APP_STATUS)) {
                linearHeader.setVisibility(View.GONE);
                categoryName = "服务";
            } else if (TextUtils.equals(feedType, REPLY_STATUS)) {
                linearHeader.setVisibility(View.GONE);
                linearFeedBackTitle.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_feed_back;
    }

    @Override
    public void inject() {

    }

    private void initListener() {
        titleBar.setOnBackClickListener(this);
        linearPhoto.setOnClickListener(this);
        submitFeedBack.setOnClickListener(this);
        dragGridView.setOnItemClickListener(this);
        dragGridView.setOnItemLongClickListener(this);
        radioGroup.setOnCheckedChangeListener(this);
        // The title watcher gets a limit of 15 and a message format with %d for that number.
        kf5cFeedBackTitle.addTextChangedListener(new TextWatchLimit(kf5cFeedBackTitle, 15, "标题最多%d个字哦~"));
        // Html.fromHtml colours only the count; the "/100" is fixed text, and the watcher below
        // only updates the number without limiting the length.
        String s = "<font color=#52C7CA>0</font>/100";
        contentNum.setText(Html.fromHtml(s));
        kf5cFeedBackContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the whole text length after each edit, e.g. 12 characters shows "12/100".
                String s1 = "<font color=#52C7CA>" + s.length() + "</font>/100";
                contentNum.setText(Html.fromHtml(s1));
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each button sets both the display name used by createTicket and the code used by addFAQ;
        // an unmatched id leaves both unchanged.
        switch (checkedId) {
            case R.id.caton_radiobtn:
                categoryName = "账号";
                feedbackType = "account";
                break;
            case R.id.crash_radiobtn:
                categoryName = "系统";
                feedbackType = "system";
                break;
            case R.id.flash_back_radiobtn:
                categoryName = "服务";
                feedbackType = "service";
                break;
            case R.id.other_radiobtn:
                categoryName = "其他";
                feedbackType = "other";
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A bean with an empty url is the add cell and opens the picker; any other bean opens a
        // preview of all images.
        MediaBean bean = (MediaBean) publishAdapter.getItem(position);
        if (bean != null) {
            if (TextUtils.equals(bean.url, "")) {
                initChooseSheetDialog();
            } else {
                // The preview only opens when there is at least one real image besides the add
                // cell.
                if (imgList.size() > 1) {
                    List<String> picList = new ArrayList<>();
                    // Skips the empty-url add cell; with it in last place, grid positions match
                    // picList indexes, e.g. [a, b, add] clicked at 1 opens b.
                    for (int i = 0; i < imgList.size(); i++) {
                        String url = imgList.get(i).url;
                        if (!TextUtils.isEmpty(url)) {
                            picList.add(url);
                        }
                    }
                    PhotoActivity.openPhotoAlbum(getActivity(), picList, null, position, false);
                }
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // A long press on the last cell, the add cell, is consumed without starting a drag.
        if (position == imgList.size() - 1) {
            return true;
        }

        // With MAX_NUM images plus the add cell (4 entries) every cell is passed true for
        // dragging; otherwise false is passed.
        if (imgList.size() == PublishGridAdapter.MAX_NUM + 1) {
            dragGridView.setAllCanDrag(true);
        } else {
            dragGridView.setAllCanDrag(false);
        }
        dragGridView.startDrag(position);
        return true;
    }

    @Override
    public void delImg(int position) {
        // Negative positions are ignored, and so is the add cell because its url is empty.
        if (position < 0) {
            return;
        }

        MediaBean bean = imgList.get(position);
        if (bean != null) {
            if (TextUtils.isEmpty(bean.url)) {
                return;
            }
            // Removes by object from both lists. The file is matched by the image's path.
            imgList.remove(bean);
            // File.equals compares paths, so only a file added under the same path string is
            // removed; paths that never entered fileList leave it unchanged.
            fileList.remove(new File(bean.url));
            publishAdapter.setListInfo(imgList);
            // Only the add cell remains, so the grid is hidden and the add-photo row is shown
            // again.
            if (imgList.size() == 1) {
                linearPhoto.setVisibility(View.VISIBLE);
                dragGridView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Checks the form in the same order as uploadAttachment, then sends a ticket through TicketAPI
     * with the title, content and a JSON array of custom fields; a null map is replaced by a new
     * one.
     */
    private void createTicket(Map<String, String> map) {
        if (!TextUtils.equals(feedType, APP_STATUS)) {
            if (TextUtils.isEmpty(categoryName)) {
                alertWarn("问题类型不能为空");
                return;
            }
        }
        if (TextUtils.isEmpty(kf5cFeedBackTitle.getText())) {
            alertWarn("标题不能为空");
            return;
        }
        if (TextUtils.isEmpty(kf5cFeedBackContent.getText())) {
            alertWarn("问题不能为空");
            return;
        }
        MessageManager.showProgressDialog("正在提交");
        if (map == null) {
            map = new HashMap<>();
        }
        map.put("title", kf5cFeedBackTitle.getText().toString());
        map.put("content", kf5cFeedBackContent.getText().toString());
        try {
            // The custom fields start from the array returned by BaseChatActivity.getCustomParams,
            // and the category and source fields are appended to it.
            JSONArray jsonArray = BaseChatActivity.getCustomParams(true);

            JSONObject category = new JSONObject();
            category.put("name", "field_1006421");      // 映射到后台的字段ID
            category.put("value", categoryName);
            jsonArray.put(category);

            JSONObject category3 = new JSONObject();
            category3.put("name", "field_1006356");      // 映射到后台的字段ID
            // The source value depends only on whether feedType is APP_STATUS.
            category3.put("value", (TextUtils.equals(feedType, APP_STATUS)) ? "应用反馈" : "帮助与反馈");
            jsonArray.put(category3);

            if (TextUtils.equals(feedType, APP_STATUS)) {
                JSONObject category4 = new JSONObject();
                category4.put("name", "field_1006410");      // 映射到后台的字段ID
                // For example appName "Mail", appId "42" and appVersion "2.1" give "Mail
                // (42)【2.1】"; unset values appear as "null".
                category4.put("value", appName + " (" + appId + ")" + "【" + appVersion + "】");
                jsonArray.put(category4);
            }

            map.put("custom_fields", jsonArray.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
        TicketAPI.getInstance().createTicket(map, new HttpRequestCallBack() {
            @Override
            public void onSuccess(final String result) {
                // The callback is switched to the main thread because it changes views and
                // dialogs.
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        MessageManager.closeProgressDialog();
                        try {
                            Result<RequesterObj> result1 = Result.fromJson(result, RequesterObj.class);
                            if (result != null) {
                                // Code 0 hides the form and shows the success view from the stub;
                                // the cleared category, title and content make a later back press
                                // finish directly.
                                if (result1.getCode() == 0) {
                                    scrollView.setVisibility(View.GONE);
                                    linearSubmitFeedBack.setVisibility(View.GONE);
                                    categoryName = "";
                                    kf5cFeedBackTitle.setText("");
                                    kf5cFeedBackContent.setText("");
                                    // A ViewStub can be inflated only once, so a second successful
                                    // result would throw here, and the catch below would only
                                    // print it.
                                    feedBackStub.inflate();
                                    TextView viewById = feedBackStub.findViewById(R.id.commit_sucess);
                                    TextPaint us = viewById.getPaint();
                                    us.setFakeBoldText(true);
                                } else {
                                    alertWarn(result1.getMessage());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }

            @Override
            public void onFailure(final String msg) {
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        MessageManager.closeProgressDialog();
                        alertWarn("提交失败");
                    }
                });

            }
        });
    }

    /**
     * Entry point for the submit button: validates the form, shows the progress dialog, checks
     * file sizes, then starts the uploads.
     */
    private void uploadAttachment() {
        if (!TextUtils.equals(feedType, APP_STATUS)) {
            if (TextUtils.isEmpty(categoryName)) {
                alertWarn("问题类型不能为空");
                return;
            }
        }
        if (TextUtils.isEmpty(kf5cFeedBackTitle.getText())) {
            alertWarn("标题不能为空");
            return;
        }
        if (TextUtils.isEmpty(kf5cFeedBackContent.getText())) {
            alertWarn("问题不能为空");
            return;
        }
        MessageManager.showProgressDialog("正在提交");
        for (File file : fileList) {
            long fileSize = file.length();
            // Integer division rounds down at each step, so the limit trips only from 11 MB: 10.5
            // MB (11010048 bytes) gives 10752 KB and then 10 MB and passes, while 11534336 bytes
            // gives 11 and fails.
            long sizeKb = fileSize / 1024;
            long sizeMb = sizeKb / 1024;
            if (sizeMb > 10) {
                alertWarn("图片大小不能超过10M");
                // The dialog opened above is closed again on this early return.
                MessageManager.closeProgressDialog();
                return;
            }
        }
        uploadImg();
    }

    /**
     * 提交常见问题
     */
    private void submitFaq() {
        // Runs on the main thread from MyHandler once all uploads have reported, or at once when
        // there are no images.
        LogUtil.e("开始提交内容");
        String title = kf5cFeedBackTitle.getText().toString().trim();
        String content = kf5cFeedBackContent.getText().toString().trim();
        String uId = SystemManager.getInstance().getUserId();
        // The school id comes from the shared-preferences cache and is -1 when none is stored.
        int schoolid = CacheFactory.loadSpCache("school_id", int.class, -1);
        // 去掉拼接时开头多出的逗号
        if (!imageUrl.equals("")) {
            // For example ",u1,u2" becomes "u1,u2"; an empty string is sent unchanged when no
            // image was uploaded.
            imageUrl = imageUrl.substring(1, imageUrl.length());
        }
        LogUtil.e("上传的imgUrl2:" + imageUrl);
        RetrofitManage.getInstance().addFAQ(title, content, "Android", imageUrl, uId, feedbackType, schoolid)
                .compose(TransformUtils.<AddFAQBean>defaultSchedulers())
                .subscribe(new Subscriber<AddFAQBean>() {
                    @Override
                    public void onCompleted() {
                        // imageUrl is reset here and in onError, so the next submission does not
                        // carry over URLs from this one.
                        imageUrl = "";
                        MessageManager.closeProgressDialog();
                        // Success closes the whole activity, so the server message from onNext is
                        // shown only as a toast.
                        getActivity().finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        imageUrl = "";
                        MessageManager.closeProgressDialog();
                        alertWarn("请求出错");
                    }

                    @Override
                    public void onNext(AddFAQBean addFAQBean) {
                        LogUtil.e("提交完毕：" + addFAQBean.getMsg());
                        ToastUtil.showToast(getActivity(), addFAQBean.getMsg());
                    }
                });
    }

    private void uploadImg() {
        // A one-element array lets the anonymous callbacks change the count and gives them one
        // shared lock; each call of uploadImg has its own counter.
        int times[] = new int[1];
        times[0] = 0;
        // Clears URLs from an earlier attempt before the new uploads add to it.
        imageUrl = "";
        // With no files there is nothing to wait for, so NO_IMG is posted at once and the form is
        // submitted without images.
        if (fileList.size() == 0) {
            Message message = new Message();
            message.what = NO_IMG;
            mHander.sendMessage(message);
        } else {
            for (int i = 0; i < fileList.size(); i++) {
                final File file = fileList.get(i);
                // One thread per file; their results are joined only in onFinish.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        UploadHelper uploadHelper = new UploadHelper();
                        uploadHelper.upload(file, new UploadHelper.OnUploadListener() {
                            @Override
                            public void onFinish(String url) {
                                // The uploads finish on their own threads: one at a time, so no url or count is lost.
                                synchronized (times) {
                                    // A null url counts as a failure; only successful uploads
                                    // raise the count.
                                    if (url != null) {
                                        times[0]++;
                                        // With one file the URL is assigned instead of appended,
                                        // and the count reaches 1 on the first success.
                                        if (fileList.size() == 1) {
                                            imageUrl = "," + url;
                                            if (times[0] == 1) {
                                                Message message = new Message();
                                                message.what = ONE_IMG;
                                                sendToHandler(message);
                                            }

                                        } else if (fileList.size() == 2) {
                                            // For two files, the first success gives ",u1" with
                                            // count 1, the second ",u1,u2" with count 2, and only
                                            // then is TWO_IMG sent.
                                            imageUrl = imageUrl + "," + url;

                                            if (times[0] == 2) {
                                                Message message = new Message();
                                                message.what = TWO_IMG;
                                                sendToHandler(message);
                                            }

                                        } else if (fileList.size() == 3) {
                                            imageUrl = imageUrl + "," + url;

                                            if (times[0] == 3) {
                                                Message message = new Message();
                                                message.what = THREE_IMG;
                                                sendToHandler(message);
                                            }

                                        }
                                        LogUtil.e("imageUrl1:" + imageUrl);
                                    } else {
                                        // A failed upload never raises the count, so the count can
                                        // no longer reach the file total and no submit message is
                                        // sent for this attempt.
                                        onUploadFailed();
                                    }
                                }
                            }

                            @Override
                            public void onError() {
                                onUploadFailed();
                            }
                        });
                    }
                }).start();

            }

        }

    }

    private void sendToHandler(Message message) {
        // Reads the field once, so the null check and the send use the same handler even if
        // onDestroyView nulls the field meanwhile; messages after that are dropped.
        Handler handler = mHander;
        if (handler != null) {
            handler.sendMessage(message);
        }
    }

    private void onUploadFailed() {
        // Upload callbacks arrive off the main thread, so the dialog and warning are posted to it.
        UIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                MessageManager.closeProgressDialog();
                alertWarn("提交失败");
            }
        });
    }

    private void initChooseSheetDialog() {
        // Offers camera and album; each asks for its permission group first, and a denial does
        // nothing.
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(getActivity()).builder().setTitle("选择");
        actionSheetDialog.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                PermissionHelper.request(new PermissionHelper.OnPermissionGrantedListener() {

                    @Override
                    public void onPermissionGranted() {
                        // The camera helper fills this list and then runs the callback, which adds
                        // the result like any other pick.
                        final List<String> cameraArr = new ArrayList<>(1);
                        PageHelper.openCamera(cameraArr, new Runnable() {
                            @Override
                            public void run() {
                                operationImage(cameraArr);
                            }
                        });
                    }
                }, new PermissionHelper.OnPermissionDeniedListener() {

                    @Override
                    public void onPermissionDenied() {
                    }
                }, true, "相机", new String[]{Manifest.permission_group.CAMERA});

            }
        });
        actionSheetDialog.addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                PermissionHelper.request(new PermissionHelper.OnPermissionGrantedListener() {

                    @Override
                    public void onPermissionGranted() {
                        // Remaining slots, counting the add cell as one entry: with one image
                        // imgList holds 2 entries, so 3 - 2 + 1 = 2 more may be picked.
                        final int select = PublishGridAdapter.MAX_NUM - imgList.size() + 1;
                        final List<String> pathArr = new ArrayList<>(select);
                        PageHelper.openAblum(false, select, pathArr, new Runnable() {
                            @Override
                            public void run() {
                                operationImage(pathArr);
                            }
                        });
                    }
                }, new PermissionHelper.OnPermissionDeniedListener() {

                    @Override
                    public void onPermissionDenied() {
                    }
                }, true, "相册访问", new String[]{Manifest.permission_group.STORAGE});

            }
        });
        actionSheetDialog.show();
    }

    /**
     * Adds picked paths in front of the add cell, records the existing files for upload, toggles
     * the add row against the grid and refreshes the adapter; an empty or null list does nothing.
     */
    private void operationImage(List<String> path) {
        if (ListUtils.isEmpty(path)) {
            return;
        }
        // Both branches insert at size - 1, keeping the add cell last; one path is inserted alone
        // and several as a batch in their given order.
        if (path.size() == 1) {
            MediaBean bean = new MediaBean(path.get(0), false);
            imgList.add(imgList.size() - 1, bean);
        } else if (path.size() > 1) {
            List<MediaBean> beanList = new ArrayList<>();
            for (String str : path) {
                beanList.add(new MediaBean(str, false));
            }
            imgList.addAll(imgList.size() - 1, beanList);
        }
        for (String pa : path) {
            File file = new File(pa);
            // Paths with no file on disk still show in the grid but are not uploaded.
            if (file.exists()) {
                fileList.add(file);
            }
        }
        if (imgList.size() == 1) {
            linearPhoto.setVisibility(View.VISIBLE);
            dragGridView.setVisibility(View.GONE);
        } else {
            linearPhoto.setVisibility(View.GONE);
            dragGridView.setVisibility(View.VISIBLE);
        }

        publishAdapter.setListInfo(imgList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back press goes through editAlertDialog so entered text is not dropped without
            // asking.
            case R.id.title_bar_back:
                editAlertDialog();
                break;
            case R.id.linear_photo:
                initChooseSheetDialog();
                break;
            case R.id.submit_feed_back:
                uploadAttachment();
                break;
        }
    }

    public void editAlertDialog() {
        // With no category, title or content there is nothing to lose, so the activity closes
        // directly.
        if (TextUtils.isEmpty(categoryName) && TextUtils.isEmpty(kf5cFeedBackTitle.getText()) && TextUtils.isEmpty(kf5cFeedBackContent.getText())) {
            getActivity().finish();
        } else {
            // The dialog is built once and reused; it cannot be cancelled, so the user must choose
            // exit or cancel, and cancel only dismisses it.
            if (alertDialog == null) {
                alertDialog = new AlertDialog(getActivity()).builder();
                alertDialog.setTitle("取消反馈？")
                        .setPositiveButton("退出", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getActivity().finish();
                            }
                        })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                alertDialog.setCancelable(false);
            }
            alertDialog.show();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes pending upload messages and nulls the field, so uploads finishing after the view
        // is gone no longer reach submitFaq through sendToHandler.
        if (mHander != null) {
            mHander.removeCallbacksAndMessages(null);
            mHander = null;
        }
    }

    /**
     * Turns upload-complete messages into submitFaq calls on the looper it was created on; each of
     * the four codes leads to the same call and other codes are ignored.
     */
    class MyHandler extends Handler {
        private final WeakReference<FeedBackFragment> weakReference;

        public MyHandler(FeedBackFragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (weakReference != null) {
                switch (msg.what) {
                    case NO_IMG:
                        submitFaq();
                        break;
                    case ONE_IMG:
                        submitFaq();
                        break;
                    case TWO_IMG:
                        submitFaq();
                        break;
                    case THREE_IMG:
                        submitFaq();
                        break;
                }
            }
        }
    }
}
