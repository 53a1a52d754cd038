package com.talrira.imsdk.entity

import com.talrira.commonsdk.extend.getFirstLetter

/**
 * 描述: ClassGroup 扩展
 */

fun ClassGroup.getConvert2SelectGroup() : SelectConversation{
    // Groups always use type_value 3. When info is null, im_group_id is null too.
    return SelectConversation(
        im_group_id = this.info?.im_group_id,
        type_value = 3,
        group_role = this.role,
        mFirstChar = this.info?.name.getFirstLetter()
    )
}
