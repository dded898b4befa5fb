/*
 * Carries a friend id, a text message and optional sender user info as Rong IM message content
 * tagged "RC:AgreeReq". encode and the byte-array constructor convert it to and from UTF-8 JSON
 * with keys "friendId", "message" and "user". writeToParcel, the Parcel constructor and CREATOR
 * pass it between Android components field by field in a fixed order.
 */
package com.galvotia.nplan.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已同意添加好友通知消息
 */
@MessageTag("RC:AgreeReq")
public class AgreedFriendRequestMessage extends MessageContent {
    private String friendId;//添加人的id
    private String message;

    /**
     * Reads friendId, then message, then user info, the same sequence writeToParcel writes.
     * Changing one side requires changing the other.
     */
    public AgreedFriendRequestMessage(Parcel in) {
        setFriendId(ParcelUtils.readFromParcel(in));
        setMessage(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    /**
     * Parcelable looks up this public static field to rebuild instances, and it forwards to the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<AgreedFriendRequestMessage> CREATOR = new Parcelable.Creator<AgreedFriendRequestMessage>() {

        @Override
        public AgreedFriendRequestMessage createFromParcel(Parcel source) {
            return new AgreedFriendRequestMessage(source);
        }

        @Override
        public AgreedFriendRequestMessage[] newArray(int size) {
            return new AgreedFriendRequestMessage[size];
        }
    };

    public AgreedFriendRequestMessage(byte[] data) {
        String jsonStr = null;


        try {
            // Every Java platform supports UTF-8, so this decode does not reach the catch.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException ignore) {
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // getString throws when its key is missing, so a payload without "friendId" leaves
            // both fields unset and only logs the error. "user" is optional and is checked with
            // has first.
            setFriendId(jsonObj.getString("friendId"));
            setMessage(jsonObj.getString("message"));
            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
        } catch (org.json.JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
    }

    /**
     * Builds an outgoing message with no user info attached, so encode leaves out the "user" key.
     */
    public AgreedFriendRequestMessage(String friendId, String message) {
        this.friendId = friendId;
        this.message = message;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("friendId", friendId);
            jsonObj.put("message", message);
            // "user" is written only when sender info is attached, which matches the optional read
            // in the byte-array constructor.
            if (this.getJSONUserInfo() != null) {
                jsonObj.putOpt("user", this.getJSONUserInfo());
            }
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        // Reached only if UTF-8 encoding fails.
        return null;
    }

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // same order as read in the Parcel constructor
        ParcelUtils.writeToParcel(dest, friendId);
        ParcelUtils.writeToParcel(dest, message);
        ParcelUtils.writeToParcel(dest, this.getUserInfo());
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }
}
