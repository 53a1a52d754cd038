/*
 * Supplies a new AudioRecordUtils on each call, for use as a lazy initializer.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.utils.AudioRecordUtils

object AudioRecordUtilsInitializer : () -> AudioRecordUtils {
    override fun invoke(): AudioRecordUtils {
        return AudioRecordUtils()
    }
}
