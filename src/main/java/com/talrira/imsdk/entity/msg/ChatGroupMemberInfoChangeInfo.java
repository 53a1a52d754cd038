/*
 * Data holder for a change to one group member: the numeric group id, the IM group id, the
 * member's passport and whether the member is blocked.
 */
package com.talrira.imsdk.entity.msg;

import com.alibaba.fastjson.annotation.JSONField;

public class ChatGroupMemberInfoChangeInfo {
    private long group_id;
    private String im_group_id;
    /**
     * The annotation fixes the JSON key of this flag as is_block, so the key does not depend on
     * the name fastjson would derive from the is_block()/setIs_block accessors.
     */
    @JSONField(name = "is_block")
    private boolean is_block;
    private String passport;

    public ChatGroupMemberInfoChangeInfo() {
    }

    public long getGroup_id() {
        return this.group_id;
    }

    public String getIm_group_id() {
        return this.im_group_id;
    }

    public String getPassport() {
        return this.passport;
    }

    public boolean is_block() {
        return this.is_block;
    }

    public void setGroup_id(long group_id) {
        this.group_id = group_id;
    }

    public void setIm_group_id(String im_group_id) {
        this.im_group_id = im_group_id;
    }

    public void setIs_block(boolean is_block) {
        this.is_block = is_block;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }
}
