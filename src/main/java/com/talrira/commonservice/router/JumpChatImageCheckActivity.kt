/*
 * Puts a non-null image path under "path"; an instance can serve as a navigate init function.
 */
package com.talrira.commonservice.router

import com.alibaba.android.arouter.facade.Postcard

internal class JumpChatImageCheckActivity (
  private val path: String,
) : (Postcard) -> Postcard {
  override fun invoke(postcard: Postcard): Postcard= run {
    postcard.withString("path", path)
  }
}
