/*
 * Keeps a Messenger link to a download service in the calling app's package and relays book
 * download, pause, stop and account-bind requests to it. bindService starts the binding;
 * onServiceConnected stores the service Messenger, marks the link connected and sends a handshake,
 * after which the send methods can deliver. Every outgoing message carries replyMessenger, so
 * replies arrive on handler, which passes progress and status to the download listener and bind
 * results or bind errors to the bind listener. The connected and bound flags and serviceMessenger
 * are shared between the connection callbacks, the send path and unBindService.
 */
package com.dalralia.plug.book;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.dalralia.plug.api.IreaderPlugApi;
import com.dalralia.plug.tools.LOG;
import com.dalralia.plug.utils.PlugMsg;

public class IPCManager {
	
	private OnDownloadListener downloadListener;
	private Messenger serviceMessenger = null;
	/**
	 * The no-argument Handler uses the Looper of the thread that constructs this object, so that
	 * thread must have one, and all replies are handled on it. Codes not listed in the switch are
	 * ignored.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			int what = msg.what;
			switch (what) {
			case PlugMsg.MSG_CONNECT_SUCCESS:
				LOG.d("plugin2", "connect and communicate success");
				break;
			case PlugMsg.MSG_UPDATE_DOWNLOAD_PROGRESS:
				updateDownloadProgress(msg);
				break;
			case PlugMsg.MSG_UPDATE_DOWNLOAD_STATUS:
				updateDownloadStatus();
				break;
			case PlugMsg.MSG_ERROR_INFO:
				notifyError(msg);
				break;
			case PlugMsg.MSG_ACTION_BIND_LOCAL_ACCOUNT:
				notifyBindSuccess(msg);
				break;

			}
		}
	
	};
	private boolean connected;
	private boolean bound;
	/**
	 * Disconnection clears the Messenger but leaves bound set, so unBindService still releases the
	 * binding afterwards.
	 */
	private ServiceConnection serviceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			LOG.d("plugin2", "IPCManager onServiceConnect");
			serviceMessenger = new Messenger(service);
			connected = true;
			initConnect();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			LOG.d("plugin2", "IPCManager onServiceDisConnect");
			serviceMessenger = null;
			connected = false;
		}

	};
	/**
	 * Replaced by each sendBindPlugLocalAccountMsg call, so only the latest caller receives bind
	 * success or error.
	 */
	private IreaderPlugApi.OnBindPluginLocalAccountListener bindListener;

	private void updateDownloadStatus(){
		if(downloadListener!=null){
			downloadListener.onUpdateDownloadStatus();
		}
		
	}
	private void updateDownloadProgress(Message msg) {
		if(downloadListener!=null){
			downloadListener.onUpdateDownloadProgress(msg.arg1, msg.arg2);
		}
		
	}
	
	private void notifyBindSuccess(Message msg) {
		Bundle data = msg.getData();
		// A reply without a data Bundle is dropped without notifying the listener.
		if (data != null) {
			String uid = data.getString("KEY_UID");
			String ireaderId = data.getString("KEY_IREADER_ID");
			if (bindListener != null) {
				bindListener.onBindSuccess(uid, ireaderId);
			}
		}
	}
	public IPCManager(){
		
	}
	public IPCManager(OnDownloadListener listener){
		this.downloadListener = listener;
	}
	/**
	 * Field initializers run in textual order, so handler already exists when it is wrapped here.
	 */
	private final Messenger replyMessenger = new Messenger(handler);

	private boolean isServiceBound() {
		// True only when a Messenger has been received and no disconnect or unbind has happened
		// since; unBindService clears connected but not serviceMessenger, so both checks are
		// needed.
		return !(serviceMessenger == null || !connected);
	}

	private void notifyError(Message msg) {
		Bundle data = msg.getData();
		if (data != null ) {
			// Only errors whose arg1 names the bind action reach a listener; errors for other
			// request types are read and dropped.
			String errorMsg = data.getString("KEY_MSG");
			int errorType = msg.arg1;
			int errorCode = msg.arg2;
			// 300: error raised while binding the plugin account
			if (errorType == PlugMsg.MSG_ACTION_BIND_LOCAL_ACCOUNT) {
				if (bindListener != null) {
					bindListener.onError(errorCode, errorMsg);
				}
			}
		}
	}

	private boolean sendMessage(Message msg) {
		if (!isServiceBound()) {
			LOG.d("plugin2",
					"bind2 ipcmanager sendMsg2Service, service not bind, so return");
			// False means the request was not delivered, either because the link is down or
			// because the send threw RemoteException.
			return false;
		} else {
			// Set here so callers need not, letting the service answer any request through
			// handler.
			msg.replyTo = replyMessenger;
			boolean result = false;
			try {
				serviceMessenger.send(msg);
				result = true;
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			return result;
		}
	}
	
	
	
	/**
	 * 绑定插件(先绑定服务，再进行通讯握手)
	 */
	public void bindService(Context context) {
		// Skipped when the plugin is not installed. bound is set as soon as the request is issued,
		// before onServiceConnected fires.
		if (IreaderPlugApi.isPluginInstalled()) {
			Intent gIntent = new Intent();
			gIntent.setClassName(context.getPackageName(),
					"com.zhangyue.iReader.core.download.plug.DownloadService");
			context.bindService(gIntent, serviceConnection,
					Context.BIND_AUTO_CREATE);
			bound = true;
			LOG.d("plugin2", "start bindService");
		} else {
			LOG.d("time2 acceleratePlugin, not install, so return");
		}
	}
	
	public void initConnect() {
		
		// Precondition: serviceMessenger must be non-null, which holds when called from
		// onServiceConnected. The handshake is code 1 with both args zero.
		Message msg =  android.os.Message.obtain(null, 1, 0, 0);
		msg.replyTo = replyMessenger;
		try {
			serviceMessenger.send(msg);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	public boolean isConnected(){
		return connected;
	}
	
	/**
	 * 向插件同步登录账号信息
	 * @param uid
	 * @param token
	 */
	public void sendBindPlugLocalAccountMsg(String uid,String token, String sourceType,IreaderPlugApi.OnBindPluginLocalAccountListener bindAccountListener) {
		// The listener is stored even if the message cannot be sent, and the send result is
		// discarded, so no callback reports that failure.
		this.bindListener = bindAccountListener;
		Message msg = new Message();
		msg.what = PlugMsg.MSG_ACTION_BIND_LOCAL_ACCOUNT;
		Bundle data = new Bundle();
		data.putString("KEY_UID", uid);
		data.putString("KEY_TOKEN", token);	
		data.putString("KEY_PLATFORM", sourceType);	
		msg.setData(data);
		sendMessage(msg);
	}
	
	/**
	 * 通知插件下载一本书
	 * @param id 书籍id
	 * @return 是否发送到插件成功
	 */
	public boolean sendDownloadBookMsg(int id) {
		Message msg = new Message();
		msg.what = PlugMsg.MSG_START_DOWNLOAD;
		// The book id travels in arg1; pause and stop use the same layout.
		msg.arg1 = id;
		return sendMessage(msg);
	}
	
	/**
	 * 通知插件暂停或恢复一本书的下载
	 * @param id 书籍id
	 * @return 是否发送到插件成功
	 */
	public boolean sendPauseOrRestartDownloadMsg(int id) {
		Message msg = new Message();
		msg.what = PlugMsg.MSG_PAUSE_OR_RESTART_BOOK;
		msg.arg1 = id;
		return sendMessage(msg);
	}
	
	/**
	 * 通知直接删除一本书的下载
	 * @param id 书籍id
	 * @return 是否发送到插件成功
	 */
	public boolean sendStopDownloadMsg(int id) {
		Message msg = new Message();
		msg.what = PlugMsg.MSG_STOP_DOWNLOAD;
		msg.arg1 = id;
		return sendMessage(msg);
	}
	public void setOnDownloadListener(OnDownloadListener l){
		this.downloadListener = l;
	}
	
	/** 
	 * 解除服务绑定 
	 *
	 */
	public void unBindService(Context context) {
		// Skipped only when bindService has not been called since the last unbind.
		if (bound) {
			// connected is cleared here because onServiceDisconnected is not called for an
			// explicit unbind; this makes isServiceBound fail at once.
			context.unbindService(serviceConnection);
			bound = false;
			connected = false;
		}
	} 
}
