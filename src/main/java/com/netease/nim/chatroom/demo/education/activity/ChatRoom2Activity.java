/*
 * Runs a live or replay video session next to a chat room, using only the intent extras that
 * start() packs and parseIntent() reads back. onCreate chooses the path from liveStatus. Replay
 * (3, with a course id) fetches the video URL from the server. Statuses 1 and 4 show a toast and
 * close. Any other value uses the live URL from the intent. Both playable paths also join the chat
 * room through LeanCloudChatRoomUtil, and a successful join sets up the fragment's pager. Fragment
 * work is posted on the handler with short delays, so the layout's fragment can be found before it
 * is configured.
 */
package com.netease.nim.chatroom.demo.education.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.kf5.sdk.system.utils.ToastUtil;
import com.module.basis.ui.view.widget.SBUtils;
import com.netease.nim.chatroom.demo.R;
import com.netease.nim.chatroom.demo.base.ui.TActivity;
import com.netease.nim.chatroom.demo.education.fragment.ChatRoom2Fragment;
import com.netease.nim.chatroom.demo.education.util.LeanCloudChatRoomUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.ixsalio.http.model.ReplayDataBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

import java.util.List;

import rx.Subscriber;

public class ChatRoom2Activity extends TActivity {

	private static final String EXTRA_MODE = "EXTRA_MODE";
	private static final String EXTRA_ROOM_ID = "ROOM_ID";
	private static final String EXTRA_ROOM_NAME = "ROOM_NAME";
	private static final String EXTRA_CREATOR = "CREATOR";
	private static final String EXTRA_COURSEID="COURSEID";
	private static final String EXTRA_LIVESTATUS="LIVESTATUS";
	private static final String EXTRA_USERID="USERID";
	private static final String EXTRA_STUID="STUID";
	private static final String EXTRA_STATUS="STATUS";
	private static final String EXTRA_LIVEURL="EXTRA_LIVEURL";

	/**
	 * Every argument goes into an extra under the keys above, with isCreate stored under
	 * EXTRA_MODE; FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing instance of
	 * this screen in the task.
	 */
	public static void start(Context context, String roomId, String roomName, String creator, boolean isCreate, int liveStatus, String courseId, String userId,String stuId ,String status,String liveUrl) {
		Intent intent = new Intent();
		intent.setClass(context, ChatRoom2Activity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra(EXTRA_ROOM_ID, roomId);
		intent.putExtra(EXTRA_ROOM_NAME, roomName);
		intent.putExtra(EXTRA_CREATOR, creator);
		intent.putExtra(EXTRA_MODE, isCreate);
		intent.putExtra(EXTRA_LIVESTATUS,liveStatus);
		intent.putExtra(EXTRA_COURSEID,courseId);
		intent.putExtra(EXTRA_USERID,userId);
		intent.putExtra(EXTRA_STUID,stuId);
		intent.putExtra(EXTRA_STATUS,status);
		intent.putExtra(EXTRA_LIVEURL,liveUrl);
		context.startActivity(intent);
	}

	private static final String TAG = ChatRoomActivity.class.getSimpleName();

	// view
	private ChatRoom2Fragment fragment;

	// data
	private String roomId;
	private String roomName;
	private String creator;
	private boolean isCreate;
	private int liveStatus;//直播状态（1.直播未开始，3.回放，4.直播文件录制中）
	private String courseId;
	private String userId;
	private String stuId;
	private String liveUrl;
	/**
	 * Counts failed chat-room joins; it is never reset, so the retry budget covers the whole life
	 * of the activity.
	 */
	private int reConnect=0;//重试次数

	/**
	 * Set only on the replay path and passed on to initLiveVideo.
	 */
	private boolean isReplay;//是否为回放

	public String status;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SBUtils.setStatusBarTransAndFullScreen(this);
		setContentView(R.layout.activity_chat_room2_nim);
        // 窗口配置
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // 解析intent
        parseIntent();

        // A replay needs a non-empty courseId: liveStatus 3 with an empty courseId skips both
        // branches for 1 and 4 and plays the intent's liveUrl as live.
        if(liveStatus==3&&!TextUtils.isEmpty(courseId)){
			isReplay=true;
			getReplayData();
			// The chat-room join starts right away and runs alongside the replay request rather
			// than waiting for it.
			initChatRoom();
		}else {
			//请求视频
			if(liveStatus==1){
				Toast.makeText(this,"还未开始直播，请耐心等待",Toast.LENGTH_SHORT).show();
				finish();
			}else if(liveStatus==4){
				Toast.makeText(this,"直播文件正在录制，请稍后",Toast.LENGTH_SHORT).show();
				finish();
			}else{
				enterRoom();
				initChatRoom();
			}
		}
    }

	/**
	 * Reached only after a successful join; it reuses the fragment cached by initChatRoomFragment
	 * when one is there.
	 */
	private void initChatRoomMessageFragment() {
			if (fragment == null) {
				fragment = (ChatRoom2Fragment) getSupportFragmentManager().findFragmentById(R.id.chat_rooms_fragment2);
			}
			if (fragment != null) {
				fragment.setupPager();
			}
	}

	private void enterRoom() {
		getHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				initChatRoomFragment(roomName);
			}
		},50);
	}

	/**
	 * A returnCode of 0 means no replay. Otherwise the HD URL of the last "flv" entry overwrites
	 * liveUrl; if no entry is flv, the intent's value is kept. An empty result shows a toast but
	 * leaves the activity open.
	 */
	private void getReplayData(){
		RetrofitManage.getInstance().getReplayData(courseId).compose(TransformUtils.<ReplayDataBean>defaultSchedulers()).subscribe(new Subscriber<ReplayDataBean>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				ToastUtil.showToast(ChatRoom2Activity.this,"无回放数据");
				finish();
			}

			@Override
			public void onNext(ReplayDataBean mReplayDataBean) {
				if(mReplayDataBean.getReturnCode()==0){
					ToastUtil.showToast(ChatRoom2Activity.this,"无回放数据");
					finish();
				}else{
					List<ReplayDataBean.DataBean> data = mReplayDataBean.getData();
					for (ReplayDataBean.DataBean dataBean : data) {
						if(dataBean.getFileType().equals("flv")){
							liveUrl=dataBean.getHdFlvUrl();
						}
					}
					if(TextUtils.isEmpty(liveUrl)){
						ToastUtil.showToast(ChatRoom2Activity.this,"没有视频数据");
					}else {
						initChatRoomFragment(roomName);
					}
				}
			}
		});
	}


	@Override
	protected void onDestroy() {
		// Lets the fragment tear down its session before the activity is destroyed.
		if (fragment != null) {
			fragment.onKickOut();
		}
		super.onDestroy();
	}

	private void parseIntent() {
		roomId = getIntent().getStringExtra(EXTRA_ROOM_ID);
		roomName = getIntent().getStringExtra(EXTRA_ROOM_NAME);
		creator = getIntent().getStringExtra(EXTRA_CREATOR);
		isCreate = getIntent().getBooleanExtra(EXTRA_MODE, false);
		// Defaults to -1 when the extra is missing; that matches none of 1, 3 or 4, so the live
		// path runs.
		liveStatus=getIntent().getIntExtra(EXTRA_LIVESTATUS,-1);
		courseId=getIntent().getStringExtra(EXTRA_COURSEID);
		status=getIntent().getStringExtra(EXTRA_STATUS);
		userId=getIntent().getStringExtra(EXTRA_USERID);
		liveUrl=getIntent().getStringExtra(EXTRA_LIVEURL);
		stuId=getIntent().getStringExtra(EXTRA_STUID);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Checked only on ACTION_DOWN; the event is always passed on afterwards, so taps still
		// reach their views.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				hideSoftInput(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	// 是否能够隐藏软键盘
	private boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			// 获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			// The hit area reaches 300 px past the right edge of the box, so a tap there keeps the
			// keyboard open. Bounds are exclusive: a tap exactly on an edge hides it.
			int right = left + v.getWidth()+300;
			if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	// 隐藏软键盘
	private void hideSoftInput(IBinder token) {
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (im != null) {
				im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	// 初始化聊天室
	private void initChatRoom() {
		// A null roomId skips the join, so the pager is never set up.
		if(roomId!=null){
			getHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					LeanCloudChatRoomUtil.enterLCChatRoom(userId, roomId, new LeanCloudChatRoomUtil.EnterRoomListener() {
						@Override
						public void success() {
							initChatRoomMessageFragment();
						}

						@Override
						public void RoomIdIsNull() {
							ToastUtil.showToast(ChatRoom2Activity.this,"未获取到房间ID");
						}

						@Override
						public void failed(String ex) {
							// Example: failures 1 to 3 each retry after 100 ms, and the fourth
							// shows the error toast instead.
							reConnect++;
							if(reConnect<=3){
								initChatRoom();
							}else {
								ToastUtil.showToast(ChatRoom2Activity.this,"加入聊天室失敗:"+ex);
							}
						}
					});
				}
			},100);
		}
	}

	public String getCreator(){
		// An empty or null creator is replaced by a fixed fallback name.
		if(TextUtils.isEmpty(creator)){
			return "koma";
		}else{
			return creator;
		}
	}

	@Override
	public void onBackPressed() {
		if (fragment != null) {
			fragment.onBackPressed();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * ****************************************** UI *********************************************
	 */

	private void initChatRoomFragment(final String roomName) {
		// The lookup runs on every call. While it returns null the method reposts itself every 50
		// ms with no limit. Once the fragment is found, an empty liveUrl closes the activity.
		fragment = (ChatRoom2Fragment) getSupportFragmentManager().findFragmentById(R.id.chat_rooms_fragment2);
		if(fragment!=null){
			getHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if(!TextUtils.isEmpty(stuId)){
						fragment.setStuId(stuId);
					}
					if(!TextUtils.isEmpty(userId)){
						fragment.setUserId(userId);
					}
					if(!TextUtils.isEmpty(liveUrl)){
						fragment.initLiveVideo(roomId, roomName, liveUrl,isReplay);
					}else {
						ToastUtil.showToast(ChatRoom2Activity.this,"未获取到直播地址");
						finish();
					}
				}
			},50);
		}else{
			// Fragment 尚未就绪，稍后重试
			getHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					initChatRoomFragment(roomName);
				}
			},50);
		}
	}

	// 注销
	Observer<StatusCode> userStatusObserver = new Observer<StatusCode>() {
		@Override
		public void onEvent(StatusCode code) {
			// Runs only for status codes that will not log in again automatically: it leaves the
			// NIM chat room and tells the fragment it was kicked out.
			if (code.wontAutoLogin()) {
				NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
				if (fragment != null) {
					fragment.onKickOut();
				}
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	public boolean isCreate() {
		return isCreate;
	}

	public String getStatus(){
		return status;
	}

	public int getLiveStatus() {
		return liveStatus;
	}

	public int getLiveId(){
		// Integer.valueOf throws NumberFormatException when courseId is null or not numeric.
		return Integer.valueOf(courseId);
	}

}
