package com.talrira.imsdk.entity

import com.talrira.imsdk.entity.constant.IMConstants

/**
 * 描述: ClassGroup 扩展
 */

val ClassGroup.convert2SelectGroup: SelectConversation
    // Groups always use type 3. When info is null, the contact is null too.
    get() = SelectConversation(
        contact = this.info?.im_group_id,
        type = IMConstants.Contact.GROUP,
        role = this.role,
        name = getFormatedNameStr()
    )
