/*
 * Holds a key/value string pair that can be written to and rebuilt from an Android Parcel.
 */
package com.demo.hjj.library.http.upload;

import android.os.Parcel;
import android.os.Parcelable;

public class UploadParam implements Parcelable {

    public String key;
    public String value;

    public UploadParam() {
    }

    public UploadParam(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public static final Creator<UploadParam> CREATOR = new Creator<UploadParam>() {
        public UploadParam createFromParcel(Parcel source) {

            // Fields are read back in the same order writeToParcel writes them, key first and then
            // value; changing either side alone would swap the two fields.
            UploadParam message = new UploadParam();
            message.key = source.readString();
            message.value = source.readString();

            return message;
        }

        public UploadParam[] newArray(int size) {
            return new UploadParam[size];
        }
    };

    public int describeContents() {

        // No special contents such as file descriptors are written, so zero is reported.
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
    }
}
