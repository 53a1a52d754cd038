/*
 * Puts the index under "index"; startVipLessonTimeTable passes an instance to navigate.
 */
package com.talrira.commonservice.router

import com.alibaba.android.arouter.facade.Postcard

internal class JumpVipLessonTimeTableActivity (
  private val index: Int,
) : (Postcard) -> Postcard {
  override operator fun invoke(postcard: Postcard): Postcard {
    return postcard.withInt("index", index)
  }
}
