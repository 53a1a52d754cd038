/*
 * A CountDownTimer whose ticks do nothing, so subclasses only need onFinish.
 */
package com.talrira.commonservice.utils

import android.os.CountDownTimer

/**
 * 只关心结束的倒计时：每一跳不做事，子类只实现 onFinish。
 */
abstract class SimpleCountDownTimer(millisInFuture: Long, countDownInterval: Long) :
    CountDownTimer(millisInFuture, countDownInterval) {

    override fun onTick(millisUntilFinished: Long) {
    }
}
