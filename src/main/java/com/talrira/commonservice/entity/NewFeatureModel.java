/*
 * Holds the action URL, button text, titles and picture for a new-feature prompt, which
 * TalriRaVersion carries as new_features. isInfoInValid is true when any of the five fields is
 * missing, and it is kept out of fastjson output.
 */
package com.talrira.commonservice.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

public class NewFeatureModel implements Serializable {
    private String action_url;
    private String btn_text;
    private String main_title;
    private String picture;
    private String sub_title;

    public String getAction_url() {
        return action_url;
    }

    public String getBtn_text() {
        return btn_text;
    }

    public String getMain_title() {
        return main_title;
    }

    public String getPicture() {
        return picture;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setAction_url(String action_url) {
        this.action_url = action_url;
    }

    public void setBtn_text(String btn_text) {
        this.btn_text = btn_text;
    }

    public void setMain_title(String main_title) {
        this.main_title = main_title;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    @Override
    public String toString() {
        return "NewFeatureModel{" +
                "action_url='" + action_url + '\'' +
                ", btn_text='" + btn_text + '\'' +
                ", main_title='" + main_title + '\'' +
                ", picture='" + picture + '\'' +
                ", sub_title='" + sub_title + '\'' +
                '}';
    }

    /**
     * Without serialize=false, fastjson would write this is-getter out as an extra boolean
     * property next to the five fields.
     */
    @JSONField(serialize=false)
    public boolean isInfoInValid() {
        // StringUtils.isEmpty counts null and "" as empty but not whitespace, so a field holding "
        // " counts as filled. With all five filled this returns false.
        if(StringUtils.isEmpty(action_url)
                || StringUtils.isEmpty(btn_text)
                || StringUtils.isEmpty(main_title)
                || StringUtils.isEmpty(picture)
                || StringUtils.isEmpty(sub_title)
                ) {
            return true;
        }
        return false;
    }
}
