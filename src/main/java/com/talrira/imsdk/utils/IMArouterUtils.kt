/*
 * Opens the chat settings screen through the router, passing the conversation under the key
 * "conversation".
 */
package com.talrira.imsdk.utils

import android.content.Context
import com.talrira.commonservice.router.jump
import com.talrira.imsdk.entity.Conversation

/**im arouter**/
fun Context?.jumpChatSettingActivity(c: Conversation) {
    jump("/Main/ChatSettingActivity") {
        withObject("conversation", c)
    }
}
