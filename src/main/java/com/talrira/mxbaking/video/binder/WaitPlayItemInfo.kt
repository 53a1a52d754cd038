/*
 * Pairs one AspectMedia with the list-wide free flag for a row.
 */
package com.talrira.mxbaking.video.binder

import com.talrira.commonservice.entity.AspectMedia

data class WaitPlayItemInfo(val video:AspectMedia, val isFree: Boolean)
