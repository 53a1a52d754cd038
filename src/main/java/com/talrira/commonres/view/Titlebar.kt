/*
 * Builds a reusable title bar by inflating a fixed layout into itself and configuring it from XML
 * attributes in the init block. Child views are looked up by id on every property access, so the
 * views in that layout are the only state. The setters toggle visibility so that an image and a
 * text in the same slot don't both show. Order matters: later setters can hide what earlier ones
 * showed, and the init block relies on that order. Tapping the left image runs the back action of
 * the hosting Activity, and tapping the left text forwards to that same action.
 */
package com.talrira.commonres.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SizeUtils
import com.talrira.commonres.R
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonsdk.extend.stringOrDefault
import com.talrira.commonsdk.utils.LogHelper

/**
 * Each child property calls findViewById on every read, so these properties only work after the
 * init block has inflated the layout.
 */
class Titlebar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    val leftImg: ImageView
        get() = findViewById(R.id.iv_back)
    val leftImg2: ImageView
        get() = findViewById(R.id.iv_left2)

    val leftTextView1: TextView
        get() = findViewById(R.id.tv_left1)

    val middleTextView: TextView
        get() = findViewById(R.id.titlebar_title)

    val rightImg: ImageView
        get() = findViewById(R.id.iv_right1)

    val rightTextView: TextView
        get() = findViewById(R.id.tv_right1)

    companion object {
        private const val DEFAULT_TEXT_COLOR = 0xFF666666.toInt()
    }

    init {
        // Attaching to this view is required before any child lookups, because every property
        // getter searches this view's children.
        LayoutInflater.from(context).inflate(R.layout.view_titlebar, this, true)
        context.obtainStyledAttributes(attrs, R.styleable.Titlebar)?.apply {
            setHasDivider(getBoolean(R.styleable.Titlebar_hasDivider, false))
            // The back arrow is the default icon, so the left image shows unless leftImgRes is
            // given a value that is not positive.
            setLeftImgRes(getResourceId(R.styleable.Titlebar_leftImgRes, R.drawable.icon_title_back_arrow))
            // This must run after setLeftImgRes, because a non-blank left text hides the left
            // image.
            setLeftText(getString(R.styleable.Titlebar_leftText))
            setMiddleText(getString(R.styleable.Titlebar_middleText))
            setMiddleTextColor(getColor(R.styleable.Titlebar_middle_text_color, ContextCompat.getColor(context, R.color.c_333333)))
            // This runs after both left setters so that hasLeft=false can hide whatever they made
            // visible.
            setHasLeft(getBoolean(R.styleable.Titlebar_hasLeft, true))
            setRightBtn1Text(getString(R.styleable.Titlebar_rightButtonText))
            setRightBtn1TextColor(
                getColor(
                    R.styleable.Titlebar_rightButtonTextColor,
                    ContextCompat.getColor(context, R.color.c_333333)
                )
            )
            setRightButtonRightMargin(
                getDimensionPixelSize(
                    R.styleable.Titlebar_rightButtonRightMargin,
                    SizeUtils.dp2px(3f)
                )
            )
            getDrawable(R.styleable.Titlebar_rightButtonBg)?.apply {
                rightTextView.background = this
            }
            // This runs after the right text is set because a positive id hides the right text.
            // The default of -1 hides the right image, leaving the text in place.
            setRightImgRes(getResourceId(R.styleable.Titlebar_rightImgRes, -1))
        }?.recycle()
        leftImg.setOnThrottleClickListener {
            (context as? Activity)?.onBackPressed()
        }

        leftTextView1.setOnThrottleClickListener {
            // Forwarding the tap reuses the left image's back handler, even when the image itself
            // is hidden.
            leftImg.performClick()
        }

    }

    fun setHasDivider(hasDivider: Boolean) {
        findViewById<View>(R.id.bottom_divider).visibility =
            if (hasDivider) View.VISIBLE else View.GONE
    }

    fun setLeftImgRes(leftImgRes: Int) {
        // Resource ids of zero or less hide the image instead of loading it.
        if (leftImgRes > 0) {
            leftImg.visibility = View.VISIBLE
            leftImg.setImageResource(leftImgRes)
        } else {
            leftImg.visibility = View.GONE
        }
    }

    fun setLeftImg2Res(leftImgRes: Int) {
        if (leftImgRes > 0) {
            leftImg2.visibility = View.VISIBLE
            leftImg2.setImageResource(leftImgRes)
        } else {
            leftImg2.visibility = View.GONE
        }
    }

    fun setLeftText(leftText: String?) {
        if (leftText.isNullOrBlank()) {
            leftTextView1.visibility = View.GONE
        } else {
            leftImg.visibility = View.GONE
            leftTextView1.visibility = View.VISIBLE
            leftTextView1.text = leftText
        }
    }

    /**
     * Passing true does nothing, so visibility stays as the earlier setters left it.
     */
    fun setHasLeft(hasLeft: Boolean) {
        if (!hasLeft) {
            leftImg.visibility = View.GONE
            leftTextView1.visibility = View.GONE
        }
    }

    fun setRightImgRes(rightImgRes: Int) {
        if (rightImgRes > 0) {
            rightImg.visibility = View.VISIBLE
            rightTextView.visibility = View.GONE
            rightImg.setImageResource(rightImgRes)
        } else {
            rightImg.visibility = View.GONE
        }
    }

    fun setMiddleText(middle_text: String?) {
        // The font size shrinks as the title gets longer. For example, a 14-character title is
        // longer than 12 but not 16, so it gets 16sp, and 12 characters or fewer get 18sp.
        if (middle_text.stringOrDefault().length > 16){
            middleTextView.textSize = 14f
        }else if (middle_text.stringOrDefault().length > 12){
            middleTextView.textSize = 16f
        }else{
            middleTextView.textSize = 18f
        }
        middleTextView.text = middle_text
    }

    fun setMiddleTextColor(middleTextColor: Int) {
        middleTextView.setTextColor(middleTextColor)
    }

    fun setRightBtn1Text(rightText: String?) {
        rightTextView.text = rightText
    }

    fun setRightBtn1TextColor(rightButtonTextColor: Int) {
        rightTextView.setTextColor(rightButtonTextColor)
    }

    fun setRightButtonBgRes(res: Int) {
        LogHelper.logDebug(this, "setRightButtonBgSelector res:===$res")
        rightTextView.setBackgroundResource(res)
    }

    fun setRightButtonRightMargin(m: Int) {
        // The existing params are changed in place. If they are not margin params, the call does
        // nothing.
        val params = rightTextView.layoutParams as? ViewGroup.MarginLayoutParams
        params?.rightMargin = m
    }
}
