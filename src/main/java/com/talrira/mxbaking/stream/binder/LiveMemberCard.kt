package com.talrira.mxbaking.stream.binder

import com.talrira.mxbaking.mvp.model.entity.UserProfile

/**
 * One viewer row of the live room's member list; isFirst marks the first row of the list.
 */
class LiveMemberCard @JvmOverloads constructor(val profile: UserProfile, val isFirst: Boolean = false)
