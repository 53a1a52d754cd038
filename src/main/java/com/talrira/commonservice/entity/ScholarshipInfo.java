/*
 * Holds a scholarship, coupon or award record and moves it between components by Parcel or Java
 * serialization. Most members are plain accessors; getTypeName and isBackScholarship derive
 * display values from send_rule, the coupon and award names, and type, and fastjson leaves them
 * out of JSON output. The Parcel constructor and writeToParcel handle all twenty fields in the
 * same order, in matching groups split by blank lines, so a change to one must be mirrored in the
 * other.
 */
package com.talrira.commonservice.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

public class ScholarshipInfo implements Serializable, Parcelable {
    private static final long serialVersionUID = 6022052685218285327L;

    public static final int STATUS_NORMAL = 1;
    public static final int STATUS_DELETED = 2;
    public static final int STATUS_CANCELED = 3;
    public static final int STATUS_COMPLETED = 4;

    public static final int TYPE_RED_PACKAGE_NORMAL = 1;
    public static final int TYPE_RED_PACKAGE_RANDOM = 2;

    /**
     * isBackScholarship compares type with this value.
     */
    public static final int TYPE_ACTIVITY_BACK_SCHOLARSHIP = 12;

    /**
     * getTypeName compares send_rule with RULE_TIME and RULE_PRAISE; RULE_RED_PACKAGE, like any
     * other value, falls through to award_type_name there.
     */
    public static final int RULE_PRAISE = 2;
    public static final int RULE_TIME = 3;
    public static final int RULE_RED_PACKAGE = 4;

    private int status;
    private int work_count;
    private String coupon_name;
    private String rule_name;
    private String coupon_type_name;
    private long start_time;
    private long end_time;

    /**
     * Selects which name getTypeName builds.
     */
    private int send_rule;
    private int amount;
    private String passport;
    private String nickname;
    private long program_id;

    private String award_name;
    private String award_type_name;
    private long activity_id;
    private String name;

    private int r_type;
    private int send_amount;
    private int award_total_money;

    private int type;

    public long getActivity_id() {
        return activity_id;
    }

    public int getAmount() {
        return amount;
    }

    public String getAward_name() {
        return award_name;
    }

    public int getAward_total_money() {
        return award_total_money;
    }

    public String getAward_type_name() {
        return award_type_name;
    }

    public String getCoupon_name() {
        return coupon_name;
    }

    public String getCoupon_type_name() {
        return coupon_type_name;
    }

    public long getEnd_time() {
        return end_time;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPassport() {
        return passport;
    }

    public long getProgram_id() {
        return program_id;
    }

    public int getR_type() {
        return r_type;
    }

    public String getRule_name() {
        return rule_name;
    }

    public int getSend_amount() {
        return send_amount;
    }

    public int getSend_rule() {
        return send_rule;
    }

    public long getStart_time() {
        return start_time;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    @JSONField(serialize = false)
    public String getTypeName() {
        if(send_rule == ScholarshipInfo.RULE_TIME || send_rule == ScholarshipInfo.RULE_PRAISE) {
            // A null coupon_type_name is treated as an empty type name.
            StringBuilder typeName = new StringBuilder(StringUtils.defaultString(coupon_type_name));
            // The space goes in only after a non-blank type name, so coupon_type_name "Cash" with
            // coupon_name "Coupon" gives "Cash Coupon", while a blank or null type name gives just
            // "Coupon".
            if(StringUtils.isNotBlank(typeName.toString())){
                typeName.append(" ");
            }
            // StringBuilder appends a null coupon_name as the text "null".
            typeName.append(coupon_name);
            return typeName.toString();
        }
        return award_type_name;
    }

    public int getWork_count() {
        return work_count;
    }

    @JSONField(serialize = false)
    public boolean isBackScholarship() {
        // Only the exact value 12 counts; the default 0 gives false.
        return type == TYPE_ACTIVITY_BACK_SCHOLARSHIP;
    }

    public void setActivity_id(long activity_id) {
        this.activity_id = activity_id;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setAward_name(String award_name) {
        this.award_name = award_name;
    }

    public void setAward_total_money(int award_total_money) {
        this.award_total_money = award_total_money;
    }

    public void setAward_type_name(String award_type_name) {
        this.award_type_name = award_type_name;
    }

    public void setCoupon_name(String coupon_name) {
        this.coupon_name = coupon_name;
    }

    public void setCoupon_type_name(String coupon_type_name) {
        this.coupon_type_name = coupon_type_name;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    public void setProgram_id(long program_id) {
        this.program_id = program_id;
    }

    public void setR_type(int r_type) {
        this.r_type = r_type;
    }

    public void setRule_name(String rule_name) {
        this.rule_name = rule_name;
    }

    public void setSend_amount(int send_amount) {
        this.send_amount = send_amount;
    }

    public void setSend_rule(int send_rule) {
        this.send_rule = send_rule;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWork_count(int work_count) {
        this.work_count = work_count;
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel; it delegates
     * to the Parcel constructor.
     */
    public static final Creator<ScholarshipInfo> CREATOR = new Creator<ScholarshipInfo>() {
        @Override
        public ScholarshipInfo createFromParcel(Parcel source) {
            return new ScholarshipInfo(source);
        }

        @Override
        public ScholarshipInfo[] newArray(int size) {
            return new ScholarshipInfo[size];
        }
    };

    public ScholarshipInfo() {
    }

    /**
     * Reads in the order writeToParcel writes: status, work_count, the three name strings and the
     * two times, then the send_rule group, the award group and the final four ints.
     */
    protected ScholarshipInfo(Parcel in) {
        this.status = in.readInt();
        this.work_count = in.readInt();
        this.coupon_name = in.readString();
        this.rule_name = in.readString();
        this.coupon_type_name = in.readString();
        this.start_time = in.readLong();
        this.end_time = in.readLong();

        this.send_rule = in.readInt();
        this.amount = in.readInt();
        this.passport = in.readString();
        this.nickname = in.readString();
        this.program_id = in.readLong();

        this.award_name = in.readString();
        this.award_type_name = in.readString();
        this.activity_id = in.readLong();
        this.name = in.readString();

        this.r_type = in.readInt();
        this.send_amount = in.readInt();
        this.award_total_money = in.readInt();
        this.type = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        dest.writeInt(this.work_count);
        dest.writeString(this.coupon_name);
        dest.writeString(this.rule_name);
        dest.writeString(this.coupon_type_name);
        dest.writeLong(this.start_time);
        dest.writeLong(this.end_time);

        dest.writeInt(this.send_rule);
        dest.writeInt(this.amount);
        dest.writeString(this.passport);
        dest.writeString(this.nickname);
        dest.writeLong(this.program_id);

        dest.writeString(this.award_name);
        dest.writeString(this.award_type_name);
        dest.writeLong(this.activity_id);
        dest.writeString(this.name);

        dest.writeInt(this.r_type);
        dest.writeInt(this.send_amount);
        dest.writeInt(this.award_total_money);
        dest.writeInt(this.type);
    }
}
