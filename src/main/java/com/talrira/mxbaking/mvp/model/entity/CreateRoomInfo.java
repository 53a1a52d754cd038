/*
 * A data holder for a created live room: room and group ids, cover and layout settings, topic,
 * subject, location and stream addresses, each with a getter and setter. Only the subject setter
 * changes its input; every other setter stores its value as given.
 */
package com.talrira.mxbaking.mvp.model.entity;

import com.talrira.commonservice.utils.MXUtilKt;

import org.apache.commons.lang3.StringUtils;

@SuppressWarnings("unused")
public class CreateRoomInfo {
    //房间号
    private String room_id;
    //群组id
    private String group_id;

    private String cover;

    private int coverLayout;

    /**
     * The type, layout and cover layout ints are stored with no range check.
     */
    private int type;
    private int playerLayout;
    private String topic;
    private String subject;
    private String latitude;
    private String longitude;
    private String city;

    public String getCity() {
        return city;
    }

    public String getCover() {
        return cover;
    }

    public int getCoverLayout() {
        return coverLayout;
    }

    public String getFlvUrl() {
        return flvUrl;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getM3u8Url() {
        return m3u8Url;
    }

    public int getPlayerLayout() {
        return playerLayout;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getRtmpUrl() {
        return rtmpUrl;
    }

    public String getSubject() {
        return subject;
    }

    public String getTopic() {
        return topic;
    }

    public int getType() {
        return type;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCoverLayout(int coverLayout) {
        this.coverLayout = coverLayout;
    }

    public void setFlvUrl(String flvUrl) {
        this.flvUrl = flvUrl;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setM3u8Url(String m3u8Url) {
        this.m3u8Url = m3u8Url;
    }

    public void setPlayerLayout(int playerLayout) {
        this.playerLayout = playerLayout;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setRtmpUrl(String rtmpUrl) {
        this.rtmpUrl = rtmpUrl;
    }

    public void setSubject(String subject) {
        // isNotBlank is false for null, empty and whitespace-only strings. Those are stored
        // exactly as passed, so "   " stays "   ". Any other subject goes through
        // MXUtilKt.removeLineBreaksAndTrim before it is stored.
        if (StringUtils.isNotBlank(subject)){
            this.subject = MXUtilKt.removeLineBreaksAndTrim(subject);
        } else{
            this.subject = subject;
        }
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * These three stream addresses are declared after the accessors but are still the fields that
     * getRtmpUrl, getFlvUrl and getM3u8Url read and their setters write.
     */
    private String rtmpUrl;

    private String flvUrl;

    private String m3u8Url;
}
