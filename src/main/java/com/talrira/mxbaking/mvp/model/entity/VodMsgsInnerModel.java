/*
 * Innermost message record holding content, sender and an int ts. Its content type is the
 * VodCntModel from the commonservice package, not the one in this package. Its ts is an int, while
 * the outer group's ts is a long.
 */
package com.talrira.mxbaking.mvp.model.entity;

import com.talrira.commonservice.entity.UserInfo;

public class VodMsgsInnerModel {
  private com.talrira.commonservice.entity.VodCntModel cnt;
  private UserInfo from;
  private int ts;

  public com.talrira.commonservice.entity.VodCntModel getCnt() {
    return cnt;
  }

  public UserInfo getFrom() {
    return from;
  }

  public int getTs() {
    return ts;
  }

  public void setCnt(com.talrira.commonservice.entity.VodCntModel cnt) {
    this.cnt = cnt;
  }

  public void setFrom(UserInfo from) {
    this.from = from;
  }

  public void setTs(int ts) {
    this.ts = ts;
  }
}
