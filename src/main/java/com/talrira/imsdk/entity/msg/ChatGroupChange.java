/*
 * Plain data holder for a chat group's block and shut-up settings, with one getter and setter per
 * field and no logic of its own.
 */
package com.talrira.imsdk.entity.msg;

public class ChatGroupChange {
    /**
     * The block fields use boxed types, so each reads as null until it is set, while group_shutup
     * is a primitive that starts at 0.
     */
    private String group_block_craft;
    private Long group_block_et;
    private Long group_block_st;
    private Integer group_block_status;
    private int group_shutup;

    public ChatGroupChange() {
    }

    public String getGroup_block_craft() {
        return this.group_block_craft;
    }

    public Long getGroup_block_et() {
        return this.group_block_et;
    }

    public Long getGroup_block_st() {
        return this.group_block_st;
    }

    public Integer getGroup_block_status() {
        return this.group_block_status;
    }

    /**
     * Returns 0 rather than null when no value was ever set.
     */
    public int getGroup_shutup() {
        return this.group_shutup;
    }

    public void setGroup_block_craft(String group_block_craft) {
        this.group_block_craft = group_block_craft;
    }

    public void setGroup_block_et(Long group_block_et) {
        this.group_block_et = group_block_et;
    }

    public void setGroup_block_st(Long group_block_st) {
        this.group_block_st = group_block_st;
    }

    public void setGroup_block_status(Integer group_block_status) {
        this.group_block_status = group_block_status;
    }

    public void setGroup_shutup(int group_shutup) {
        this.group_shutup = group_shutup;
    }
}
