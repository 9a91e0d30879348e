/*
 * Runs an online customer-service chat screen: it shows a conversation's history in a RecyclerView
 * and sends the user's text and pictures to the service's HTTP endpoints. Every shown row is an
 * entry in getHistoryNoteList, and a handler message with what 1 hands that list to the adapter
 * and scrolls to the end. Text and picture actions arrive as EventBus events; pictures come from
 * the picker or the camera, are uploaded, and their returned URL is sent like text with isPic 1.
 * Each send is routed by two pieces of state: conversationId, where "" means no conversation
 * exists yet, and isWorkTime, which the async rule request sets. Replies from the service arrive
 * as KeFuFiveEvent and are appended if they belong to the current conversation.
 */
package com.belnevia.wisedu.todayschool.view.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.leancloud.AVException;
import cn.leancloud.callback.AVCallback;
import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.event.KeFuFiveEvent;
import cn.leancloud.chatkit.event.KeFuFourEvent;
import cn.leancloud.chatkit.event.KeFuOneEvent;
import cn.leancloud.chatkit.event.KeFuThreeEvent;
import cn.leancloud.chatkit.event.KeFuTwoEvent;
import cn.leancloud.chatkit.utils.LCIMConstants;
import cn.leancloud.chatkit.utils.LCIMConversationUtils;
import cn.leancloud.chatkit.utils.LCIMLogUtils;
import cn.leancloud.chatkit.utils.LCIMPathUtils;
import cn.leancloud.im.v2.AVIMConversation;
import cn.leancloud.im.v2.AVIMException;
import cn.leancloud.im.v2.AVIMTemporaryConversation;
import cn.leancloud.im.v2.callback.AVIMConversationCreatedCallback;

import com.google.gson.Gson;
import com.module.basis.system.cache.db.CacheFactory;
import com.module.basis.ui.view.widget.SBUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.activity.adatper.recyclerview.ChatAdapter;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.todayschool.view.contract.contract.LCIMConversationTwoContract;
import com.ixsalio.http.HttpUrl;
import com.ixsalio.http.model.AddMessageBean;
import com.ixsalio.http.model.CreateConversationBean;
import com.ixsalio.http.model.CreateConversationResultBean;
import com.ixsalio.http.model.GetConversationRuleBean;
import com.ixsalio.http.model.GetHistoryNoteBean;
import com.ixsalio.http.model.GetHistoryNoteResultBean;
import com.ixsalio.http.model.KeFuSendTextMsgBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Subscriber;

public class LCIMConversationTwoActivity extends FragmentActivity implements LCIMConversationTwoContract.View {

  /**
   * 聊天数据
   */
  private List<GetHistoryNoteResultBean.DataEntity.ListEntity> getHistoryNoteList = new ArrayList<>();

  private LinearLayoutManager layoutManager;
  private RecyclerView recyclerView;
  private ChatAdapter chatAdapter;
  /**
   * 会话id
   */
  private String conversationId;

  /**
   * Display name put on service rows added here. It comes from the last service-side history
   * entry, or from the conversation that chuangHuiHua creates.
   */
  private String keFuName;

  private Bundle extras;

  private TitleBar titleBar;

  /**
   * Starts null and is replaced by the auto-reply message from getConversationRule; addMessage
   * shows it as the service's answer.
   */
  private String title;
  /**
   * 当前是否处于客服工作时间
   */
  private boolean isWorkTime;

  /**
   * Request codes that onActivityResult uses to tell a camera result from a gallery pick.
   */
  static final private int REQUEST_IMAGE_CAPTURE = 1;
  static final private int REQUEST_IMAGE_PICK = 2;
  /**
   * Target file of the last camera launch, read back when the camera returns RESULT_OK. It is
   * saved in onSaveInstanceState because the activity may be recreated while the camera is open.
   */
  protected String localCameraPath;

  /**
   * Created in a field initializer, so it is tied to the looper of the thread that builds the
   * activity, the main thread. Callers on network threads post message 1 here so the adapter and
   * RecyclerView change only on that thread. Returning false does no harm because the Handler has
   * no other handling.
   */
  private  Handler mHandler = new Handler(new Handler.Callback() {
    @Override
    public boolean handleMessage(Message msg) {
      switch (msg.what) {
        case 1:
          chatAdapter.setNewData(getHistoryNoteList);
          scrollToBottom();
          break;
        default:
      }
      return false;
    }
  });

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState != null) {
      // The photo's path, kept while the camera app was open and this screen was recreated.
      localCameraPath = savedInstanceState.getString("localCameraPath");
    }
    SBUtils.setStatusBarMode(this);
    // Registered here and unregistered in onDestroy, so the onEvent methods receive events only
    // while this screen exists.
    EventBus.getDefault().register(this);
    setContentView(R.layout.lcim_conversation_two_activity);
    initView1();
    // Must come after initView1, because initByIntent sets the title on titleBar and loads history
    // into the adapter built there.
    initByIntent(getIntent());
  }


  /**
   * The adapter is built on the same list object that getHistoryNoteList holds at this point. The
   * rule request starts here, so isWorkTime stays false until its answer arrives, and any message
   * sent before then takes the off-hours path.
   */
  public void initView1() {
    this.titleBar = (TitleBar) findViewById(R.id.title_bar);
    this.title = null;
    this.textView1 = findViewById(R.id.kf_top);

    this.recyclerView = findViewById(R.id.fragment_chat_rv_chat);
    this.chatAdapter = new ChatAdapter(R.layout.item_chat_kefu, getHistoryNoteList);
    this.layoutManager = new LinearLayoutManager(getApplicationContext(),
            LinearLayoutManager.VERTICAL, false);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(chatAdapter);

    titleBar.setLeftActionClickListener(new TitleBar.LeftActionClickListener() {
      @Override
      public void onClick(View view) {
        LCIMConversationTwoActivity.this.finish();
      }
    });

    // Async: fills isWorkTime and title once the server answers. No call in this file waits for
    // it.
    getConversationRule();
  }


  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // A new intent for the already open screen goes through the same setup, so it can switch to
    // another conversation id and load that history.
    initByIntent(intent);
  }

  @Override
  public void alertSuccess(String content) {

  }

  @Override
  public void alertSuccess(int resId) {

  }

  @Override
  public void alertWarn(String content) {

  }

  @Override
  public void alertWarn(int resId) {

  }

  @Override
  public void toast(String content) {

  }

  @Override
  public void toast(int resId) {

  }

  /**
   * Needs a logged-in chat-kit client; without one the screen closes at once. The PEER_ID extra is
   * used as the conversation id, and "" means the user has no conversation yet.
   */
  private void initByIntent(Intent intent) {
    if (LCChatKit.getInstance().getClient() == null) {
      showToast("please login first!");
      finish();
      return;
    }
    titleBar.setTitleName("在线客服");
    extras = intent.getExtras();
    conversationId = extras.getString(LCIMConstants.PEER_ID);
    // The id is stored under "ke_fu_id" in the SP cache. chuangHuiHua overwrites that entry once
    // it creates a conversation.
    CacheFactory.refresSpCache("ke_fu_id",String.class,conversationId);
    if (extras != null) {
      // With an empty id, nothing is loaded. The first send then goes to chuangHuiHua, which
      // creates the conversation.
      if (!extras.getString(LCIMConstants.PEER_ID).equals("")) {
        getHistoryNote(extras.getString(LCIMConstants.PEER_ID));
        getConversation(extras.getString(LCIMConstants.PEER_ID));
      }
    } else {
      showToast("conversationId is need ");
      finish();
    }
  }

  /**
   * A temporary conversation only has its expired flag printed. Once the name lookup succeeds, the
   * title is set to the same fixed text that initByIntent uses, and the looked-up name is not
   * shown. A failed lookup is only logged.
   */
  protected void updateConversation(final AVIMConversation conversation) {

    if (conversation != null) {
      if (conversation instanceof AVIMTemporaryConversation) {
        AVIMTemporaryConversation temporaryConversation = (AVIMTemporaryConversation) conversation;
        System.out.println("Conversation expired flag: " + temporaryConversation.isExpired());
      }
      LCIMConversationUtils.getConversationName(conversation, new AVCallback<String>() {
        @Override
        protected void internalDone0(String s, AVException e) {
          if (null != e) {
            LCIMLogUtils.logException(e);
          } else {
            titleBar.setTitleName("在线客服");
          }
        }
      });
    }
  }

  /**
   * Asks the chat-kit client for a conversation whose only member is the given id, with an empty
   * name and no attributes. On error the message is toasted, otherwise the result goes to
   * updateConversation.
   */
  protected void getConversation(String members) {
    LCChatKit.getInstance().getClient()
            .createConversation(Arrays.asList(members), "", null, false, true,
                    new AVIMConversationCreatedCallback() {
                      @Override
                      public void done(AVIMConversation conversation, AVIMException e) {
                        if (e != null) {
                          showToast(e.getMessage());
                        } else {
                          updateConversation(conversation);
                        }
                      }
                    });
  }

  private void showToast(final String content) {
    // The request callbacks call it on Retrofit's callback thread; a toast is shown on the main one.
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        Toast.makeText(LCIMConversationTwoActivity.this, content, Toast.LENGTH_SHORT).show();
      }
    });
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Pairs with the restore in onCreate, so the camera result still finds its file after
    // recreation.
    outState.putString("localCameraPath", localCameraPath);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stores false under "ke_fu_ye_mian" in the SP cache, then drops the EventBus registration
    // made in onCreate.
    CacheFactory.refresSpCache("ke_fu_ye_mian",Boolean.class,false);
    EventBus.getDefault().unregister(this);
  }

  /**
   * 在线客服:点击发送消息
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(KeFuOneEvent event) {
    // Routing for a text send, with the same table as KeFuFourEvent and the upload callback. With
    // no conversation, chuangHuiHua creates one and passes isWorkTime as isTime. In work time with
    // a conversation, keFuSendTextMsg sends straight to the service. Out of hours, addMessage
    // stores the message and shows the auto-reply; for example, at 20:00 with id "abc" the path is
    // addMessage(0, text, true, "abc").
    if (isWorkTime) {
      if (conversationId.equals("")) {
        chuangHuiHua(0, event.getContent(), true);
      } else {
        keFuSendTextMsg(0, event.getContent());
      }
    } else {
      if (conversationId.equals("")) {
        chuangHuiHua(0, event.getContent(), false);
      } else {
        addMessage(0, event.getContent(), true,conversationId);
      }

    }
  }

  /**
   * 在线客服:选择照片
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(KeFuTwoEvent event) {
    dispatchPickPictureIntent();
  }

  /**
   * 在线客服:拍照
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(KeFuThreeEvent event) {
    dispatchTakePictureIntent();
  }

  /**
   * 在线客服:发送文字内容
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(KeFuFourEvent event) {
    // Same routing as the KeFuOneEvent handler, with text sends using isPic 0.
    if (isWorkTime) {
      if (conversationId.equals("")) {
        chuangHuiHua(0, event.getContent(), true);
      } else {
        keFuSendTextMsg(0, event.getContent());
      }
    } else {
      if (conversationId.equals("")) {
        chuangHuiHua(0, event.getContent(), false);
      } else {
        addMessage(0, event.getContent(), true,conversationId);
      }
    }
  }

  /**
   * 在线客服:收到当前会话的客服消息
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(KeFuFiveEvent event) {
    // Service messages for other conversations are dropped; only the open conversation's id is
    // accepted.
    if (!event.getId().equals(conversationId)) {
      return;
    }
    try {
      JSONObject jsonObject = new JSONObject(event.getContent());
      // The content is JSON, and only its "_lctext" field is shown. Content without that key is
      // ignored, and content that is not JSON is only logged.
      if (jsonObject.has("_lctext")) {
        String content = jsonObject.get("_lctext").toString();
        GetHistoryNoteResultBean.DataEntity.ListEntity getHistoryNoteData
                = new GetHistoryNoteResultBean.DataEntity.ListEntity();
        if (content.contains("http")) {
          getHistoryNoteData.setIsPic(1);
        } else {
          getHistoryNoteData.setIsPic(0);
        }
        getHistoryNoteData.setIsCustomerService(1);
        getHistoryNoteData.setChatDate(getCurrentTime());
        getHistoryNoteData.setChatContent(content);
        getHistoryNoteData.setChatUserName(keFuName);
        // Appended as a service-side row (isCustomerService 1) under the known service name. The
        // handler message then redraws the list on the main thread.
        getHistoryNoteList.add(getHistoryNoteData);

        Message msg = mHandler.obtainMessage(1);
        mHandler.sendMessage(msg);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * 选择相册
   */
  private void dispatchPickPictureIntent() {
    // Opens the gallery on external images; the picked Uri comes back to onActivityResult with
    // REQUEST_IMAGE_PICK.
    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, null);
    photoPickerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
    startActivityForResult(photoPickerIntent, REQUEST_IMAGE_PICK);
  }

  /**
   * 相机拍照
   */
  private void dispatchTakePictureIntent() {
    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    // Both branches choose a new file path first, and onActivityResult uploads that path. Before
    // Android N the camera gets a plain file Uri.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
      this.localCameraPath = LCIMPathUtils.getPicturePathByCurrentTime(getApplicationContext());
      Uri imageUri = Uri.fromFile(new File(localCameraPath));
      cameraIntent.putExtra("return-data", false);
      cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
    } else {
      this.localCameraPath = LCIMPathUtils.getPicturePathByCurrentTime(getApplicationContext());
      File file = new File(localCameraPath);
      Uri imageUri = FileProvider.getUriForFile(getApplicationContext(),
              getApplicationContext().getPackageName() + ".provider", file);
      cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
    }
    // If no app can handle the capture intent, nothing starts, and localCameraPath just keeps the
    // unused path.
    if (cameraIntent.resolveActivity(getPackageManager()) != null) {
      startActivityForResult(cameraIntent, REQUEST_IMAGE_CAPTURE);

    }
  }

  /**
   * Turns a picked image URI into a file path. A file URI yields its path directly. Any other URI
   * is looked up in the DATA column; when the resolver gives no cursor, the provider has no DATA
   * column or its path can't be read, the image is copied through the resolver into a file of
   * its own (copyToFile). The cursor is always closed in the finally block.
   */
  private String getRealPathFromURI(Context context, Uri uri) {
    if (uri.getScheme().equals("file")) {
      return uri.getEncodedPath();
    } else {
      Cursor cursor = null;
      try {
        String[] projection = {MediaStore.Images.Media.DATA};
        cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (null == cursor) {
          return copyToFile(context, uri);
        }
        int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        // A negative column index or an empty cursor gives a null path, which sends the image to
        // copyToFile.
        String path = column_index >= 0 && cursor.moveToFirst() ? cursor.getString(column_index) : null;
        return path != null && new File(path).canRead() ? path : copyToFile(context, uri);
      } finally {
        if (null != cursor) {
          cursor.close();
        }
      }
    }
  }

  /**
   * Copies a picked image into a new file beside the camera's photos; "" when it can't be read.
   */
  private String copyToFile(Context context, Uri uri) {
    String path = LCIMPathUtils.getPicturePathByCurrentTime(context);
    try (InputStream in = context.getContentResolver().openInputStream(uri);
         OutputStream out = new FileOutputStream(path)) {
      byte[] buffer = new byte[8192];
      // read returns -1 at the end of the stream and the loop stops. When the resolver gives no
      // stream, nothing is copied and "" is returned.
      for (int n; in != null && (n = in.read(buffer)) > 0; ) {
        out.write(buffer, 0, n);
      }
      return in != null ? path : "";
    } catch (IOException e) {
      e.printStackTrace();
      return "";
    }
  }

  /**
   * 获取会话历史
   */
  public void getHistoryNote(String conversationId) {
    //查询会话历史记录入参
    GetHistoryNoteBean getHistoryNoteBean = new GetHistoryNoteBean();
    // Page 1 with 9999 rows, so one request fetches the whole history.
    getHistoryNoteBean.setConvId(conversationId);
    getHistoryNoteBean.setIsHistoryQuery(0);
    getHistoryNoteBean.setPage(1);
    getHistoryNoteBean.setRows(9999);
    String json = new Gson().toJson(getHistoryNoteBean);
    RequestBody body =
            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    // The service method takes the endpoint path as an argument, so the same method is used for
    // the history, create and add-message endpoints.
    Call<ResponseBody> call = RetrofitManage.getInstance().getmRetrofitService()
            .addConversation("school-resource/api/conversation/conversationDetail/forAllUser", body);
    call.enqueue(new Callback<ResponseBody>() {
      @Override
      public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
          if (response.body() == null) {
            return;
          }
          // string() reads and closes the body, so it may be called only once per response.
          String s = response.body().string();
          if (s == null) {
            return;
          }
          GetHistoryNoteResultBean getHistoryNoteResultBean =
                  new Gson().fromJson(s, GetHistoryNoteResultBean.class);
          // Only returnCode 1 counts as success. Any other code, a missing body and onFailure all
          // leave the list unchanged without any message to the user.
          if (getHistoryNoteResultBean.getReturnCode() != 1) {
            return;
          } else {
            // Replaces the list reference, so rows added earlier on the old list are not in the
            // new one.
            getHistoryNoteList = getHistoryNoteResultBean.getData().getList();
            // Keeps the name of the last service-side entry; if the history has none, keFuName
            // keeps its previous value.
            for (int i = 0; i < getHistoryNoteList.size(); i++) {
              if (getHistoryNoteList.get(i).getIsCustomerService() == 1) {
                keFuName = getHistoryNoteList.get(i).getChatUserName();
              }
            }
            // This callback is not on the main thread, so the adapter update goes through the
            // handler.
            Message msg = mHandler.obtainMessage(1);
            mHandler.sendMessage(msg);
          }
        } catch (IOException e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onFailure(Call<ResponseBody> call, Throwable t) {

      }
    });

  }

  /**
   * 列表滚动到底部
   */
  private void scrollToBottom() {
    // Index of the last item, so the newest message is in view after each refresh.
    recyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Cancelled or failed results are ignored for both request codes.
    if (RESULT_OK == resultCode) {
      switch (requestCode) {
        case REQUEST_IMAGE_CAPTURE:
          // Uses the path chosen in dispatchTakePictureIntent, which the camera has written to.
          File localFile = new File(this.localCameraPath);
          uploadImage(localFile);
          break;
        case REQUEST_IMAGE_PICK:
          Uri uri = data.getData();
          // Gallery Uris may be content or file Uris; getRealPathFromURI turns both into a
          // readable file path, copying the image when needed.
          String localSelectPath = getRealPathFromURI(this, uri);
          File file = new File(localSelectPath);
          uploadImage(file);
          break;
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * 图片上传
   */
  private void uploadImage(File file) {
    // Upload goes to the "upload" path under BASE_WEB_URL as a multipart form, with the file in
    // the "multipartFile" part.
    String url = HttpUrl.BASE_WEB_URL + "upload";
    OkHttpClient client = new OkHttpClient();

    MultipartBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("multipartFile", file.getName(),
                    RequestBody.create(MediaType.parse("text/plain"), file))
            .build();
    Request request = new Request.Builder()
            .url(url)
            .post(requestBody)
            .build();
    // 图片上传回调
    client.newCall(request).enqueue(new okhttp3.Callback() {
      @Override
      public void onFailure(okhttp3.Call call, IOException e) {
        // A failed upload is only logged, and nothing is added to the chat.
        Log.i("Shangchuanwenjian", "onFailure: " + e.getMessage());

      }

      @Override
      public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
        // OkHttp calls this on its own thread, so every send path below also starts from that
        // thread.
        String str = response.body().string();
        try {
          JSONObject jsonObject = new JSONObject(str);
          // Only a reply with "filePreviewPathFull" is sent. The URL then goes through the same
          // routing as a text event, with isPic 1.
          if (jsonObject.has("filePreviewPathFull")) {
            String url = jsonObject.get("filePreviewPathFull").toString();
            if (isWorkTime) {
              if (conversationId.equals("")) {
                chuangHuiHua(1, url, true);
              } else {
                keFuSendTextMsg(1, url);
              }
            } else {
              if (conversationId.equals("")) {
                chuangHuiHua(1, url, false);
              } else {
                addMessage(1, url, true,conversationId);
              }
            }
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    });

  }


  /**
   * Sends one message in work time to an existing conversation, together with the user's id, name
   * and phone from the SP cache.
   */
  public void keFuSendTextMsg(int isPic, String msgContent) {
    String userId = CacheFactory.loadSpCache("user_id", String.class, null);
    String userName = CacheFactory.loadSpCache("full_name", String.class, null);
    String phone = CacheFactory.loadSpCache("mobile_phone", String.class, null);
    RetrofitManage.getInstance()
            .keFuSendTextMsg(conversationId, isPic, msgContent, userName, 1, userId, phone)
            .compose(TransformUtils.defaultSchedulers())
            .subscribe(new Subscriber<KeFuSendTextMsgBean>() {
              @Override
              public void onCompleted() {

              }

              @Override
              public void onError(Throwable e) {

              }

              @Override
              public void onNext(KeFuSendTextMsgBean keFuSendTextMsgBean) {
                // A null bean or a returnCode other than 1 adds nothing, and errors are ignored.
                // So the message shows only after the server accepts it, unlike in chuangHuiHua
                // and addMessage.
                if (keFuSendTextMsgBean == null) {
                  return;
                }
                if (keFuSendTextMsgBean.getReturnCode() != 1) {
                  return;
                } else {
                  // Added as a user-side row (isCustomerService 0) with the local time as its
                  // date.
                  GetHistoryNoteResultBean.DataEntity.ListEntity getHistoryNoteData
                          = new GetHistoryNoteResultBean.DataEntity.ListEntity();
                  getHistoryNoteData.setIsPic(isPic);
                  getHistoryNoteData.setIsCustomerService(0);
                  getHistoryNoteData.setChatDate(getCurrentTime());
                  getHistoryNoteData.setChatContent(msgContent);
                  getHistoryNoteList.add(getHistoryNoteData);
                  Message msg = mHandler.obtainMessage(1);
                  mHandler.sendMessage(msg);
                }
              }
            });
  }

  /**
   * Used when no conversation exists yet. The user's message is shown at once, before the create
   * request is sent.
   */
  private void chuangHuiHua(int isPic, String msg, boolean isTime) {
    String phone = CacheFactory.loadSpCache("mobile_phone", String.class, null);
    GetHistoryNoteResultBean.DataEntity.ListEntity getHistoryNoteData
            = new GetHistoryNoteResultBean.DataEntity.ListEntity();
    getHistoryNoteData.setIsCustomerService(0);
    getHistoryNoteData.setChatDate(getCurrentTime());
    getHistoryNoteData.setChatContent(msg);
    getHistoryNoteData.setIsPic(isPic);
    getHistoryNoteList.add(getHistoryNoteData);
    Message msg1 = mHandler.obtainMessage(1);
    mHandler.sendMessage(msg1);

    String userId = CacheFactory.loadSpCache("user_id", String.class, null);
    String userName = CacheFactory.loadSpCache("full_name", String.class, null);
    //创建会话入参
    CreateConversationBean createConversationBean = new CreateConversationBean();
    createConversationBean.setIsPic(isPic);
    // The create request goes out with isMsg 0 and as a user-side record (isCustomerService 0).
    createConversationBean.setIsMsg(0);
    createConversationBean.setInitiatorUserId(userId);
    createConversationBean.setIsCustomerService(0);
    createConversationBean.setInitiatorUserName(userName);
    createConversationBean.setPhone(phone);

    // In work time the message goes inside the create request. Out of hours the request carries
    // "", and the message is sent afterwards through addMessage.
    if (isTime) {
      createConversationBean.setChatContent(msg);
    } else {
      createConversationBean.setChatContent("");
    }
    String json = new Gson().toJson(createConversationBean);
    RequestBody body =
            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    Call<ResponseBody> call = RetrofitManage.getInstance().getmRetrofitService()
            .addConversation("school-resource/api/conversation/addConversation/forAllUser", body);
    call.enqueue(new Callback<ResponseBody>() {
      @Override
      public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
          if (response.body() == null) {
            showToast("发送失败");
            return;
          }
          String json = response.body().string();
          CreateConversationResultBean conversationResultBean =
                  new Gson().fromJson(json, CreateConversationResultBean.class);
          if (conversationResultBean.getReturnCode() != 1) {
            showToast("发送失败");
            return;
          }
          // The new id replaces the "" in conversationId, so later sends take the
          // existing-conversation branches. It is also cached under "ke_fu_id".
          conversationId = conversationResultBean.getData().getConvId();
          CacheFactory.refresSpCache("ke_fu_id",String.class,conversationId);
          keFuName = conversationResultBean.getData().getConversation().getName();
          getConversation(conversationResultBean.getData().getConvId());
          // Out of hours the message is sent now. isOne is false because the row was already added
          // above, and addMessage then adds only the auto-reply row.
          if (!isTime) {
            addMessage(isPic, msg, false,conversationId);
          }
        } catch (IOException e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onFailure(Call<ResponseBody> call, Throwable t) {
        // The locally added row stays in the list even when the request fails; only a toast
        // reports it.
        showToast("发送失败");
      }
    });
  }


  /**
   * 获取系统时间
   */
  public String getCurrentTime() {
/** 参数传入
 * yyyy:年
 * MM:月
 * dd:日
 * HH:时
 * mm:分
 * ss:秒  */
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    /** 获取系统时间  */
    Date date = new Date(System.currentTimeMillis());
    //格式化为所需的时间样式
    String time = formatter.format(date);
    // Minute precision, 24-hour clock. The result is used as chatDate on every row this screen
    // adds itself.
    return time;
  }

  /**
   * 在线客服:获取当前时分
   */
  public String getTime() {
/** 参数传入
 * yyyy:年
 * MM:月
 * dd:日
 * HH:时
 * mm:分
 * ss:秒  */
    SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
    /** 获取系统时间  */
    Date date = new Date(System.currentTimeMillis());
    //格式化为所需的时间样式
    String time = formatter.format(date);
    // 24-hour "HH:mm", so getConversationRule can strip the colon and compare the time as a
    // number.
    return time;
  }

  private TextView textView1;

  /**
   * 在线客服:获取当前日期
   */
  public String getTimeTwo() {
/** 参数传入
 * yyyy:年
 * MM:月
 * dd:日
 * HH:时
 * mm:分
 * ss:秒  */
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    /** 获取系统时间  */
    Date date = new Date(System.currentTimeMillis());
    //格式化为所需的时间样式
    String time = formatter.format(date);
    // Uses the same pattern that getWeek parses, so the two stay in step.
    return time;
  }

  /**
   * 获取在线客服设置
   */
  public void getConversationRule() {
    // Decides isWorkTime once, when this screen is set up; the value is not updated later while
    // the screen stays open. onError is empty, so a failed request leaves isWorkTime false.
    RetrofitManage.getInstance()
            .getConversationRule()
            .compose(TransformUtils.defaultSchedulers())
            .subscribe(new Subscriber<GetConversationRuleBean>() {
              @Override
              public void onCompleted() {

              }

              @Override
              public void onError(Throwable e) {

              }

              @Override
              public void onNext(GetConversationRuleBean getConversationRuleBean) {

                // A null bean leaves isWorkTime unchanged. Data is read without a null check.
                if (getConversationRuleBean == null) {
                  return;
                }
                //判断是否在工作时间
                boolean workTime = false;
                String time = getTime();
                String csWorkStartTime = getConversationRuleBean.getData().getCsWorkStartTime();
                String csWorkEndTime = getConversationRuleBean.getData().getCsWorkEndTime();
                // Times are compared as numbers with the colon removed. For example, now "14:05"
                // gives 1405, start "08:30" gives 830 and end "17:30" gives 1730. Because 830 <
                // 1405 < 1730, the result is work time.
                time = time.replace(":", "");
                csWorkStartTime = csWorkStartTime.replace(":", "");
                csWorkEndTime = csWorkEndTime.replace(":", "");
                int currentTime = Integer.parseInt(time);
                int startTime = Integer.parseInt(csWorkStartTime);
                int endTime = Integer.parseInt(csWorkEndTime);
                // The auto-reply text is stored even when the time check later gives off-hours.
                title=getConversationRuleBean.getData().getAutoReplyMsg();
                // Saturday and Sunday always count as off-hours, whatever the configured times.
                if (getWeek(getTimeTwo()).equals("星期六")||getWeek(getTimeTwo()).equals("星期日")){
                  workTime = false;
                }else {
                  // Both limits are excluded: at exactly the start or end time, 830 or 1730 in the
                  // example, it is not work time.
                  if (currentTime > startTime && currentTime < endTime) {
                    workTime = true;
                  } else {
                    workTime = false;
                  }
                }
                isWorkTime = workTime;
              }
            });
  }

  /**
   * 判断星期几
   */
  public static String getWeek(String pTime) {
    // Maps Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday, to a Chinese weekday name;
    // getConversationRule compares it with the Saturday and Sunday names.
    String Week = "";
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    Calendar c = Calendar.getInstance();
    try {
      // If the string does not parse, the error is only printed and the Calendar keeps the current
      // time, so today's weekday is returned.
      c.setTime(format.parse(pTime));
    } catch (ParseException e) {
      e.printStackTrace();
    }
    //一个数字代表的意义:1-天;2-一;3-二....
    int currentIndex = c.get(Calendar.DAY_OF_WEEK);
    if (currentIndex == 1) {
      Week += "星期日";
    }
    if (currentIndex == 2) {
      Week += "星期一";
    }
    if (currentIndex == 3) {
      Week += "星期二";
    }
    if (currentIndex == 4) {
      Week += "星期三";
    }
    if (currentIndex == 5) {
      Week += "星期四";
    }
    if (currentIndex == 6) {
      Week += "星期五";
    }
    if (currentIndex == 7) {
      Week += "星期六";
    }
    return Week;
  }

  /**
   * Out-of-hours send. It optionally shows the user's message, always shows the auto-reply text
   * (title) as a service row, then stores the message on the server.
   */
  private void addMessage(int isPic, String msg, boolean isOne,String convId) {
    String userId = CacheFactory.loadSpCache("user_id", String.class, null);
    String userName = CacheFactory.loadSpCache("full_name", String.class, null);
    String phone = CacheFactory.loadSpCache("mobile_phone", String.class, null);
    // isOne is false only when called from chuangHuiHua, which has already added the user's row.
    if (isOne) {
      GetHistoryNoteResultBean.DataEntity.ListEntity getHistoryNoteData
              = new GetHistoryNoteResultBean.DataEntity.ListEntity();
      getHistoryNoteData.setIsCustomerService(0);
      getHistoryNoteData.setChatDate(getCurrentTime());
      getHistoryNoteData.setChatContent(msg);
      getHistoryNoteData.setIsPic(isPic);
      getHistoryNoteList.add(getHistoryNoteData);
      Message msg1 = mHandler.obtainMessage(1);
      mHandler.sendMessage(msg1);
    }
    // The auto-reply row is added on every call, before the server has answered. It has isPic 0
    // and keFuName as its sender.
    GetHistoryNoteResultBean.DataEntity.ListEntity getHistoryNoteData
            = new GetHistoryNoteResultBean.DataEntity.ListEntity();
    getHistoryNoteData.setIsCustomerService(1);
    getHistoryNoteData.setChatDate(getCurrentTime());
    getHistoryNoteData.setIsPic(0);
    getHistoryNoteData.setChatContent(title);
    getHistoryNoteData.setChatUserName(keFuName);
    getHistoryNoteList.add(getHistoryNoteData);
    Message msg1 = mHandler.obtainMessage(1);
    mHandler.sendMessage(msg1);

    String json = "";
    AddMessageBean addMessageBean = new AddMessageBean();
    addMessageBean.setChatContent(msg);
    // Sent as a user-side message (isCustomerService 0) with isMsg 1, unlike the create request,
    // which uses 0.
    addMessageBean.setIsMsg(1);
    addMessageBean.setIsPic(isPic);
    addMessageBean.setInitiatorUserId(userId);
    addMessageBean.setInitiatorUserName(userName);
    addMessageBean.setIsCustomerService(0);
    addMessageBean.setPhone(phone);
    json = new Gson().toJson(addMessageBean);
    RequestBody body =
            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    Call<ResponseBody> call = RetrofitManage.getInstance().getmRetrofitService()
            .addConversation("school-resource/api/message/addMessage/forAllUser", body);
    call.enqueue(new Callback<ResponseBody>() {
      @Override
      public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
          if (response.body() == null) {
            showToast("发送失败");
            return;
          }
          // The body is read and dropped; only a missing body or onFailure is reported, through a
          // toast.
          response.body().string();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onFailure(Call<ResponseBody> call, Throwable t) {
        showToast("发送失败");
      }
    });
  }
}
