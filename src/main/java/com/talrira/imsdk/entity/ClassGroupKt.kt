package com.talrira.imsdk.entity

/**
 * 描述: ClassGroup 扩展
 */

val ClassGroup.convert2SelectGroup: SelectConversation
    // Groups always use type 3. When info is null, the contact is null too.
    get() = SelectConversation(
        contact = this.info?.im_group_id,
        type = 3,
        role = this.role,
        name = getFormatedNameStr()
    )
