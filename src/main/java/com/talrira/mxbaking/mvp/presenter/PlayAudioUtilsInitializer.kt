/*
 * Supplies a new VoiceChatMessageUtils on each call, for use as a lazy initializer.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonservice.utils.VoiceChatMessageUtils

object PlayAudioUtilsInitializer : () -> VoiceChatMessageUtils {
    override fun invoke(): VoiceChatMessageUtils {
        return VoiceChatMessageUtils()
    }
}
