/*
 * Holds one video key frame (an id, a description, a position in seconds, a room id and a type
 * flag) and moves it across Android Parcels, Java serialization and fastjson. The position drives
 * both the ascending order from compareTo and the HH:MM:SS label from getFormatPosition. equals
 * and hashCode look only at key_frame_id, so two frames with the same id but different positions
 * are equal yet do not compare as 0.
 */
package com.talrira.mxbaking.mvp.model.video;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Locale;

public class KeyFrameModel implements Serializable, Parcelable, Comparable {
    /**
     * Values for type; a frame built by either constructor starts with type 0, which matches
     * neither of them.
     */
    public static final int NORMAL = 1;
    public static final int HEAD = 2;
    public static final Creator<KeyFrameModel> CREATOR = new Creator<KeyFrameModel>() {
        @Override
        public KeyFrameModel createFromParcel(Parcel in) {
            return new KeyFrameModel(in);
        }

        @Override
        public KeyFrameModel[] newArray(int size) {
            return new KeyFrameModel[size];
        }
    };

    private String description;
    private long key_frame_id;
    /**
     * Counted in seconds: getPositionMillis multiplies it by 1000, and generateTimeHMS2 splits it
     * into hours, minutes and seconds.
     */
    private long position;
    private long room_id;
    private int type;

    public KeyFrameModel() {
    }

    public KeyFrameModel(long key_frame_id) {
        this.key_frame_id = key_frame_id;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering either side
     * scrambles every field after the change.
     */
    protected KeyFrameModel(Parcel in) {
        description = in.readString();
        key_frame_id = in.readLong();
        position = in.readLong();
        room_id = in.readLong();
        type = in.readInt();
    }

    public String getDescription() {
        // Only this getter turns null into an empty string; toString and writeToParcel still see
        // the raw null.
        return description==null?"":description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getKey_frame_id() {
        return key_frame_id;
    }

    public void setKey_frame_id(long key_frame_id) {
        this.key_frame_id = key_frame_id;
    }

    public long getPosition() {
        return position;
    }

    public long getPositionMillis() {
        return position * 1000;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public String getFormatPosition() {
        // Zero and negative positions both fall to the fixed "00:00:00" label.
        return this.position > 0 ? generateTimeHMS2(position) : "00:00:00";
    }


     private static synchronized String generateTimeHMS2(long time) {
        // Example: 3725 gives hour 1, minute 2, second 5, so "01:02:05". Hours never wrap, so
        // 90000 gives "25:00:00", and values beyond int range are truncated by this cast.
        // Locale.US keeps the digits ASCII.
        int second = (int) time;
        int minute = (second / 60) % 60;
        int hour = second / 3600;
        return String.format(Locale.US,"%02d:%02d:%02d", hour, minute, second % 60);
    }

    public long getRoom_id() {
        return room_id;
    }

    public void setRoom_id(long room_id) {
        this.room_id = room_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * fastjson skips this getter when serializing, so no derived head flag is written next to
     * type.
     */
    @JSONField(serialize = false)
    public boolean isHeadType() {
        return this.type == HEAD;
    }

    @Override
    public int compareTo(Object o) {
        // Sorts ascending by position, for example 30 before 90; a null or non-KeyFrameModel
        // argument yields -1.
        if (o != null && o instanceof KeyFrameModel) {
            KeyFrameModel o1 = (KeyFrameModel) o;
            if (this.position > o1.getPosition()) {
                return 1;
            } else if (this.position == o1.getPosition()) {
                return 0;
            } else {
                return -1;
            }
        }
        return -1;
    }


    @Override
    public String toString() {
        return "KeyFrameModel{" +
                "description='" + description + '\'' +
                ", key_frame_id=" + key_frame_id +
                ", position=" + position +
                ", room_id=" + room_id +
                ", type=" + type +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        // Equality rests on key_frame_id alone; description, position, room and type are ignored.
        return this.key_frame_id == ((KeyFrameModel) o).key_frame_id;
    }

    @Override
    public int hashCode() {
        // Keeps only the low 32 bits of the id, so ids that differ only in their high bits share a
        // hash; equal ids still always hash alike.
        return new Long(key_frame_id).intValue();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(description);
        parcel.writeLong(key_frame_id);
        parcel.writeLong(position);
        parcel.writeLong(room_id);
        parcel.writeInt(type);
    }
}
