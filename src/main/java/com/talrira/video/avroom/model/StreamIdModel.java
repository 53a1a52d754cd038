/*
 * Describes one stream participant by stream id, user type and passport. It can move between
 * Android components as a Parcelable or through Java serialization. Parceling writes the three
 * fields in a fixed order, and the protected Parcel constructor, reached through CREATOR, reads
 * them back in that order. compareTo orders instances by user_type alone.
 */
package com.talrira.video.avroom.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class StreamIdModel implements Comparable<StreamIdModel>, Serializable, Parcelable {
    /**
     * Android uses this to rebuild instances from a Parcel and to allocate typed arrays for
     * parcelled lists.
     */
    public static final Creator<StreamIdModel> CREATOR = new Creator<StreamIdModel>() {
        @Override
        public StreamIdModel createFromParcel(Parcel in) {
            return new StreamIdModel(in);
        }

        @Override
        public StreamIdModel[] newArray(int size) {
            return new StreamIdModel[size];
        }
    };
    private String stream_id; // 推流id
    private int    user_type; // 用户类型
    private String passport; // 进房 passport
    public StreamIdModel(String stream_id, int user_type, String passport) {
        this.stream_id = stream_id;
        this.user_type = user_type;
        this.passport = passport;
    }

    public String getPassport() {
        return passport;
    }

    public String getStream_id() {
        return stream_id;
    }

    public int getUser_type() {
        return user_type;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    public void setStream_id(String stream_id) {
        this.stream_id = stream_id;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: string, int, string. Reordering one side
        // without the other corrupts rebuilt objects.
        dest.writeString(this.stream_id);
        dest.writeInt(this.user_type);
        dest.writeString(this.passport);
    }

    @Override
    public int compareTo(StreamIdModel o) {
            // The sign of the difference sets the order. For example, user types 1 and 3 give -2,
            // so 1 sorts first. Equal types give 0 whatever the stream ids are.
            return this.getUser_type() - o.getUser_type();
    }

    protected StreamIdModel(Parcel in) {
        this.stream_id = in.readString();
        this.user_type = in.readInt();
        this.passport = in.readString();
    }
}
