/*
 * Holds one user's notification settings and stores each on/off switch as an int, where 1 means on
 * and 0 means off, alongside a user id and a focus state string. The constructor takes booleans
 * and converts them. The getters and setters work on the raw ints, so callers using the setters
 * must keep to 0 and 1 themselves. The constructor leaves userId and focusState null until they
 * are set.
 */
package com.belnevia.wisedu.plus.model;

public class MsgNoticeState {
	
	/**
	 * Candidate values for focusState; setFocusState accepts any string and does not check it
	 * against these.
	 */
	public static final String F00_UN_FOCUS = "UN_FOCUS";
	public static final String F01_FOCUS = "FOCUS";
	public static final String F10_BE_FOCUS = "BE_FOCUS";
	public static final String F11_EACH_FOCUS = "EACH_FOCUS";
	
	private String userId;//用户id
	private String focusState;//用户关注状态
	private int focusMsg;//关注的人是否允许推送消息通知 0表示false, 1表示 true
	private int strangerMsg;//陌生人是否允许推送消息通知 0表示false, 1表示 true
	private int tribeMsg;//群推送消息接收开关
	private int voice;//是否打开语音通知， 0表示false, 1表示 true
	private int tribeVoice;//群音频播放开关
	private int strangerInfo;//是否允许陌生人查看消息
	
	/**
	 * The arguments come in a different order from the fields, with strangerInfo first, so calls
	 * must follow this parameter list rather than the field list.
	 */
	public MsgNoticeState(boolean strangerInfo, boolean focusMsg, boolean strangerMsg, boolean tribeMsg, boolean voice, boolean tribeVoice) {
		this.strangerInfo = strangerInfo ? 1 : 0;
		this.focusMsg = focusMsg ? 1 : 0;
		this.strangerMsg = strangerMsg ? 1 : 0;
		this.tribeMsg = tribeMsg ? 1 : 0;
		this.voice = voice ? 1 : 0;
		this.tribeVoice = tribeVoice ? 1 : 0;
	}

	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getFocusState() {
		return focusState;
	}
	public void setFocusState(String focusState) {
		this.focusState = focusState;
	}
	public int getFocusMsg() {
		return focusMsg;
	}
	public void setFocusMsg(int focusMsg) {
		this.focusMsg = focusMsg;
	}
	public int getStrangerMsg() {
		return strangerMsg;
	}
	public void setStrangerMsg(int strangerMsg) {
		this.strangerMsg = strangerMsg;
	}
	public int getTribeMsg() {
		return tribeMsg;
	}

	public void setTribeMsg(int tribeMsg) {
		this.tribeMsg = tribeMsg;
	}

	public int getVoice() {
		return voice;
	}
	public void setVoice(int voice) {
		this.voice = voice;
	}
	public int getTribeVoice() {
		return tribeVoice;
	}

	public void setTribeVoice(int tribeVoice) {
		this.tribeVoice = tribeVoice;
	}

	public int getStrangerInfo() {
		return strangerInfo;
	}
	public void setStrangerInfo(int strangerInfo) {
		this.strangerInfo = strangerInfo;
	}
	
}
