/*
 * Wraps a nullable, reassignable list of WrapUserInfo as a single list item.
 */
package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.commonservice.entity.WrapUserInfo

class GroupSettingMembersCard(var members: List<WrapUserInfo>?) {
}
