/*
 * Bundles a media id, a numeric message id and a reply user id into one Parcelable value so the
 * three can pass together between Android components.
 */
package com.belnevia.wisedu.plus.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LeaveComment implements Parcelable{

	public String mediaId;
	public long msgId;
	public String replyUserId;

	/**
	 * The third argument is stored as replyUserId.
	 */
	public LeaveComment(String mediaId, long id, String commentAvatarId)
	{
		this.mediaId = mediaId;
		msgId = id;
		replyUserId = commentAvatarId;
	}

	/**
	 * Reads string, long, string in the order writeToParcel writes them; changing one side without
	 * the other mixes up the fields.
	 */
	public LeaveComment(Parcel source) {
		mediaId = source.readString();
		msgId = source.readLong();
		replyUserId = source.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mediaId);
		dest.writeLong(msgId);
		dest.writeString(replyUserId);
	}

	public static final Creator<LeaveComment> CREATOR = new Creator<LeaveComment>() {
		@Override
		public LeaveComment createFromParcel(Parcel source) {
			return new LeaveComment(source);
		}

		@Override
		public LeaveComment[] newArray(int size) {
			return new LeaveComment[size];
		}
	};

}
