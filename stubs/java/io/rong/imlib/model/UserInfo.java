// Stand-in for RongCloud IMLib's UserInfo (io.rong, not served by any registry): not the real
// library. A chat user: id, name and portrait URI.
package io.rong.imlib.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;

/**
 * Unlike the library's UserInfo, this stub has no setters, so the id, name and portrait are fixed
 * once constructed.
 */
public class UserInfo implements Parcelable {
    private String userId;
    private String name;
    private Uri portraitUri;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public Uri getPortraitUri() {
        return portraitUri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, userId);
        ParcelUtils.writeToParcel(dest, name);
        ParcelUtils.writeToParcel(dest, portraitUri != null ? portraitUri.toString() : null);
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            String id = ParcelUtils.readFromParcel(source);
            String name = ParcelUtils.readFromParcel(source);
            String portrait = ParcelUtils.readFromParcel(source);
            return new UserInfo(id, name, portrait != null ? Uri.parse(portrait) : null);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
