/*
 * Top-level Android helpers that de-duplicate lists on a background coroutine, load blurred images
 * with Glide, compare aspect ratios, show and hide the soft keyboard, parse numbers, run a
 * once-per-second countdown, and format dates and durations. The date helpers build on each other:
 * formatRelativeDate and formatTimeAgo hand their final text to formatDate or formatTime, using
 * the private millisecond constants and the truncating Long conversions. No mutable state is
 * shared between functions. Several read the application object APP for resources and for the
 * 24-hour clock setting.
 */
package com.talrira.commonservice.utils

import android.app.Activity
import android.content.Context
import android.text.format.DateFormat
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.talrira.commonsdk.base.APP
import com.talrira.commonsdk.extend.intOrDefault
import com.talrira.commonsdk.extend.stringOrDefault
import com.talrira.commonservice.R
import com.orhanobut.logger.Logger
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Formatter
import java.util.Locale
import java.util.concurrent.TimeUnit
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Only the new items reach cb, never the merged list. For example, original [a, b] and fresh [b,
 * c, c, null] give [c].
 */
fun <T> listRemoval(
    originalList: MutableList<T>?,         // 原始列表（为空或报错时返回空结果）
    freshList: List<T>?,                   // 待去重与合并的新列表
    autoAddToOriList: Boolean,             // 是否自动把“新增项”添加到原列表（true=合并到 originalList）
    cb: (MutableList<T>) -> Unit           // 回调：返回“新增项”的列表（便于更新 UI）
) {
    // 在 IO 协程执行耗时去重，在主线程回调 cb
    GlobalScope.launch(Dispatchers.IO) {
        // 维护本次“新增的内容项”
        val newItems: MutableList<T> = ArrayList()
        try {
            // 用 Set 做 O(1) 级别的包含检测，避免每条都 O(n)
            val dataSet = HashSet(originalList)
            val its = freshList?.iterator()
            // A null freshList skips the loop, so cb still runs, with an empty list.
            if (its != null && originalList != null) {
                while (its.hasNext()) {
                    val item = its.next()
                    // 仅当不为空且未出现在 dataSet 中时，视为“新增项”
                    if (item != null && dataSet.add(item)) {
                        newItems.add(item)
                        // 如需“自动合并到原列表”，则顺手加到 originalList
                        if (autoAddToOriList) {
                            originalList.add(item)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // 将 UI 回调切回主线程，返回“新增项”列表（而非原始合并后的列表）
        withContext(Dispatchers.Main) {
            cb.invoke(newItems)
        }
    }
}

@JvmOverloads
fun ImageView.loadTransformedImage(
    @DrawableRes resourceId: Int, radius: Int = 20, sampling: Int = 10
) {
    Glide.with(context)
        .load(resourceId)
        .dontAnimate()
        .transform(BlurTransformation(radius, sampling))
        .into(this)
}

/**
 * The expected ratio is 16/9 ≈ 1.778, compared with width/height. So 1920x1080 gives 1.778 and
 * passes, while 1080x1920 gives 0.5625 and fails.
 */
fun is16By9Ratio(width: Int, height: Int): Boolean {
    if (width <= 0 || height <= 0) return false
    val w = min(16.0f, 9.0f)
    val h = max(16.0f, 9.0f)
    val nearVal: Float = h / w
    Logger.t("MXUtil").d("near9To16Surface w:==$w===h:====$h===near:===$nearVal")
    return Math.abs(nearVal - width * 1.0f / height) < 0.1f
}

/**
 * The screen ratio is always long side over short side, while the input is width/height. On a
 * 1080x2340 screen (2.167), 2340x1080 passes and 1080x2340 fails.
 */
fun isNearScreenRatio(width: Int, height: Int): Boolean {
    if (width <= 0 || height <= 0) return false
    val screenWidth = ScreenUtils.getScreenWidth().toFloat()
    val screenHeight = ScreenUtils.getScreenHeight().toFloat()
    val w = min(screenWidth, screenHeight)
    val h = max(screenWidth, screenHeight)
    val nearVal: Float = h / w
    Logger.t("MXUtil").d("nearScreenSurface w:==$w===h:====$h===near:===$nearVal")
    return Math.abs(nearVal - width * 1.0f / height) < 0.1f
}

/**
 * Tabs and line breaks are removed anywhere in the string, not only at the ends, so "a\tb\n "
 * becomes "ab". A null receiver stays null.
 */
fun String?.removeLineBreaksAndTrim() =
    this?.replace("""[\t\n\r]""".toRegex(), "")
        ?.trim()
        ?: this

/**
 * Only the first child's scroll flags change. Passing hasFlags = false sets them to 0, so that
 * child no longer scrolls with content.
 */
fun AppBarLayout.setAppBarScrollFlags(
    hasFlags: Boolean, flags: Int = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
            AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED,
) {
    val params = getChildAt(0).layoutParams as AppBarLayout.LayoutParams

    params.scrollFlags = if (!hasFlags) {
        0
    } else {
        flags
    }

    //通知操作AppBarLayout
    getChildAt(0).layoutParams = params
}

/**
 * Even a zero delay defers focusing and showing the keyboard to a later message on the view's
 * queue.
 */
fun EditText.showKeyboardDelayed(delayMillis: Long = 0) {
    postDelayed({
        showSoftInput(this)
    }, delayMillis)
}

private fun showSoftInput(editText: EditText) {
    val imm: InputMethodManager? =
        editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    // If the context is not an Activity, oldFocus is null, and the EditText still requests focus
    // because null differs from it.
    val activity: Activity? = editText.context as? Activity
    val oldFocus = activity?.currentFocus
    if (oldFocus != editText) {
        oldFocus?.clearFocus()
        editText.requestFocus()
    }
    imm?.showSoftInput(editText, InputMethodManager.SHOW_FORCED)

}

/**
 * toInt does not trim, so " 12" throws and yields 0. Values outside the Int range also yield 0.
 */
fun parseIntOrZero(str: String): Int {
    return if (str.isBlank()) {
        0
    } else {
        try {
            str.toInt()
        } catch (e: Exception) {
            0
        }
    }
}

/**
 * Within 11..99 a tens digit of 1 is omitted: 15 → 十五, 20 → 二十, 35 → 三十五. Negatives and values of
 * 100 or more throw.
 */
fun Int.toChineseNumeral(): String {
    return when (this) {
        0 -> "零"
        1 -> "一"
        2 -> "二"
        3 -> "三"
        4 -> "四"
        5 -> "五"
        6 -> "六"
        7 -> "七"
        8 -> "八"
        9 -> "九"
        10 -> "十"
        in 11..99 -> {
            val high = this / 10
            val low = this % 10
            val sb = StringBuilder()
            if (high > 1) {
                sb.append(high.toChineseNumeral())
            }
            sb.append('十')
            if (low > 0) {
                sb.append(low.toChineseNumeral())
            }
            sb.toString()
        }

        else -> throw IllegalArgumentException("undefined")
    }
}

private const val millisPerMinute: Long = 60 * 1000
private const val millisPerHour: Long = millisPerMinute * 60
private const val millisPerDay: Long = millisPerHour * 24

/**
 * Each step divides with truncation. For example, 90_000 ms becomes 90 s, then 1 minute.
 */
private fun Long.toDays(): Long {
    return toHours() / 24
}

private fun Long.toHours(): Long {
    return toMinutes() / 60
}

private fun Long.toMinutes(): Long {
    return toSeconds() / 60
}

private fun Long.toSeconds(): Long {
    return this / 1000
}

/**
 * 获得字符串的长度，len 可以用来计算 editext 有限制的地方比如新备注之类的。
 * 汉字算两个字符，英文一个字符
 */
fun String?.getByteLength(): Int {
    val str = this
    if (str == null || str.isEmpty()) {
        return 0

    }

    // Every UTF-16 unit above 255 counts 2, so "ab中" gives 4. An emoji stored as a surrogate pair
    // gives 4.
    val chars = str.toCharArray()
    var byteLength = 0

    for (i in chars.indices) {
        val len = if (chars[i].toInt() > 255) 2 else 1
        byteLength += len
    }
    Logger.t("MXUtil").d("caculate count is : $byteLength")
    return byteLength
}


/**
 * With count 3, the ticks 0, 1, 2, 3 map to 3, 2, 1, 0. take(4) then completes and calls
 * onComplete. A negative count is clamped to 0, so only 0 is emitted. Errors also end in
 * onComplete. Disposing the returned Disposable stops the countdown without calling onComplete.
 */
fun startCountdown(
    count: Int,
    onStart: () -> Unit,
    onComplete: () -> Unit,
    onCounter: (Int) -> Unit
): Disposable {
    var edgeCount = count
    if (edgeCount < 0) {
        edgeCount = 0
    }
    val start = edgeCount
    // The first tick arrives immediately, so onCounter(count) fires at subscription. observeOn
    // delivers every value on the main thread.
    return Observable.interval(0, 1, TimeUnit.SECONDS)
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .map { start - it.toInt() }
        .take((edgeCount + 1).toLong())
        .doOnSubscribe {
            // This runs when the subscription is made, before the first onCounter.
            onStart()
        }.subscribe({
            onCounter(it)
        }, {
            onComplete()
        }, {
            onComplete()
        })
}

fun getDimenPixelSize(id: Int): Int {
    return APP.resources.getDimensionPixelSize(id)

}

/**
 * A new SimpleDateFormat is built per call, using the default locale and time zone.
 */
@JvmOverloads
fun formatDate(timeInMillis: Long, formatter: String = "yyyy年M月d日"): String {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = timeInMillis
    val sdf = SimpleDateFormat(formatter)
    return sdf.format(calendar.time)
}

@JvmOverloads
fun Long.formatTime(withOutDate: Boolean = false, withWeek: Boolean = false): String {
    val timeInMillis = this
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = timeInMillis
    val is24Hour = DateFormat.is24HourFormat(APP)
    val format: SimpleDateFormat
    val baseFormat = if (withOutDate) {
        ""
    } else if (withWeek) {
        "EEEE "
    } else {
        "yyyy年M月d日 "
    }
    if (is24Hour) {
        format = SimpleDateFormat(baseFormat + "HH:mm")
    } else {
        // In 12-hour mode, the Calendar's AM_PM field picks the 上午 or 下午 literal before h:mm. For
        // example, 15:05 without a date gives 下午3:05. withOutDate takes priority over withWeek.
        format = if (calendar.get(Calendar.AM_PM) == Calendar.PM) {
            SimpleDateFormat(baseFormat + "下午h:mm")
        } else {
            SimpleDateFormat(baseFormat + "上午h:mm")
        }
    }
    return format.format(calendar.time)
}

fun formatRelativeDate(timeInMillis: Long): String {
    // 时区偏移量
    val tzOffsetInMillis = Calendar.getInstance().timeZone.rawOffset

    // 用 UTC 毫秒值换算出今天和指定时间的“天编号”
    val todayInDay =
        (System.currentTimeMillis() + tzOffsetInMillis) / millisPerDay
    val thatDayInDay =
        (timeInMillis + tzOffsetInMillis) / millisPerDay

    // Yesterday gives -1. The pattern 昨天 has no ASCII letters, so SimpleDateFormat outputs it
    // literally. From -2 to -6, the weekday name is shown. Future and older times show the full
    // date. Today shows only the time.
    val days = thatDayInDay - todayInDay
    return when {
        days > 0 // => 未来
        -> {
            formatDate(timeInMillis, "yyyy/MM/dd")
        }

        days == 0L // => 今天
        -> {
            timeInMillis.formatTime(true)
        }

        days == -1L // => 昨天
        -> {
            formatDate(timeInMillis, "昨天")
        }

        days >= -6 -> // => 一周内
        {
            formatDate(timeInMillis, "EEEE")
        }

        else -> // => 更早
            formatDate(timeInMillis, "yyyy/MM/dd")
    }
}

fun getExternalFileDir(context: Context, type: String?): File? {
    return context.getExternalFilesDir(type)
}

fun Int.formatDuration(): String? {
    val duration = this
    // Zero, negatives and anything of 24 hours or more all return 00:00.
    if (duration <= 0 || duration >= 24 * 3600 * 1000) {
        return "00:00"
    }
    val totalSeconds = duration / 1000
    val seconds = totalSeconds % 60

    val hours = totalSeconds / 3600
    val minutes = totalSeconds / 60 % 60
    val sFormatBuilder = StringBuilder()
    val sFormatter = Formatter(sFormatBuilder, Locale.getDefault())

    // 3_725_000 ms gives 1 h 2 m 5 s, shown as 01:02:05. 65_000 ms has no hours, so it gives
    // 01:05.
    return if (hours > 0) {
        sFormatter.format(
            "%02d:%02d:%02d",
            hours,
            minutes, seconds
        ).toString()
    } else {
        sFormatter.format("%02d:%02d", minutes, seconds).toString()
    }
}

fun formatClock(duration: Int, showMinimum: Boolean): String? {
    // Durations of 1 to 999 ms count as one second.
    var totalSeconds = duration / 1000
    // 不足一秒按一秒计
    if (1 <= duration && duration <= 999) {
        totalSeconds = 1
    }
    val totalMinutes = totalSeconds / 60
    val hours = totalMinutes / 60
    val minutes = totalMinutes % 60
    var seconds = totalSeconds % 60
    // showMinimum avoids a zero seconds field. For example, 120_000 ms becomes 02:01.
    if (showMinimum && seconds == 0) {
        seconds = 1
    }
    var durationStr: String
    if (hours == 0) {
        // 只输出分钟和秒数
        durationStr = String.format("%02d:%02d", minutes, seconds)
    } else {
        //小时
        durationStr = String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }
    return durationStr
}

fun buildCacheFileName(url: String?, fileExt: String): String? {
    val halfLength = url.stringOrDefault().length / 2
    // The URL is split at the middle, each half is hashed, and the two decimal hashes are joined
    // before fileExt. A negative hash puts a '-' into the name.
    return url.stringOrDefault().substring(0, halfLength).hashCode().toString() + url.stringOrDefault().substring(
        halfLength
    )
        .hashCode() + fileExt
}

fun formatTimeAgo(timeInMillis: Long): String {
    val millis = System.currentTimeMillis() - timeInMillis
    when {
        // A future timestamp falls back to an absolute time.
        millis < 0 -> return timeInMillis.formatTime()
        millis < millisPerMinute -> return APP.getString(R.string.time_just) // 一分钟之内
        millis < millisPerHour -> return APP.getString(
            R.string.minutes_pre_format,
            millis.toMinutes()
        ) // 一小时之内
        millis < millisPerDay -> return APP.getString(
            R.string.hours_pre_format,
            millis.toHours()
        ) // 一天之内
        // Whole days from 1 to 7 use the days format, so 7 days and 23 hours still shows 7. Beyond
        // that, an absolute time is shown.
        millis.toDays() <= 7 ->
            // 一周之内
            return APP.getString(R.string.days_pre_format, millis.toDays())
        else -> return timeInMillis.formatTime() // 其他一周后
    }
}

fun getDisplayRotation(activity: Activity?): Int {
    // A null activity or display passes null into intOrDefault with the default 0.
    return activity?.windowManager?.defaultDisplay?.rotation.intOrDefault(0)
}

fun hideSoftInput(focus: View) {
    val inputMethodManager = focus.context.getSystemService(Context.INPUT_METHOD_SERVICE)
    if (inputMethodManager is InputMethodManager) {
        // This hides the keyboard only for the window that holds the given view.
        inputMethodManager.hideSoftInputFromWindow(focus.windowToken, 0)
    }
}

fun View?.hideKeyboardAndClearFocus() {

    if (this == null) return

    val activity = context as? Activity

    // 尝试获取当前窗口里获取焦点的 View
    val focusView: View? = activity?.currentFocus

    val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager

    // 没有获焦点的 View 就退化为当前 View
    val target = focusView ?: this

    // 从 Window 维度请求隐藏，0 表示不带额外标志
    if (imm != null) {
        imm.hideSoftInputFromWindow(target.windowToken, 0)

        focusView?.clearFocus()

        // Nothing here runs without an InputMethodManager, so focus is left unchanged in that
        // case.
        requestFocus() // 如果当前view 可获取焦点
    }

}
