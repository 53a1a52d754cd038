/*
 * Writes the seven live-room values under keys named like the fields, with no transition.
 */
package com.talrira.commonservice.router

import com.alibaba.android.arouter.facade.Postcard

/**
 * The constructor takes objOthId before objType, so startLiveRoom reorders its arguments when
 * building an instance; all strings must be non-null.
 */
internal class JumpPhonePushLiveActivity (
  private val subject: String,
  private val objId: Long,
  private val objOthId: Long,
  private val objType: Int,
  private val roomId: String,
  private val chatRoomId: String,
  private val liveType: Int,
) : (Postcard) -> Postcard{
  override fun invoke(postcard: Postcard): Postcard {
    return postcard.withString("subject", subject)
      .withLong("objId", objId)
      .withLong("objOthId", objOthId)
      .withInt("objType", objType)
      .withString("roomId", roomId)
      .withString("chatRoomId", chatRoomId)
      .withInt("liveType", liveType)
  }
}
