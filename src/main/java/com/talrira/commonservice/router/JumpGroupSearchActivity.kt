/*
 * Only attaches the given ActivityOptionsCompat, so the group search opens with the caller's
 * transition; no extras are set.
 */
package com.talrira.commonservice.router

import androidx.core.app.ActivityOptionsCompat
import com.alibaba.android.arouter.facade.Postcard

internal class JumpGroupSearchActivity (
  private val options: ActivityOptionsCompat,
) : (Postcard) -> Postcard {
  override fun invoke(postcard: Postcard): Postcard{
    return postcard.withOptionsCompat(options)
  }
}
