/*
 * A chat image view that ignores the sizes its parent offers and measures itself from an aspect
 * ratio. The ratio comes from ratioSize, then from the drawable's intrinsic size, then from the
 * normal width/height pair. Portrait results keep the normal height, and landscape results use the
 * normal height as their width. Call refreshRatio before a layout pass so that onMeasure uses the
 * new ratio.
 */
package com.talrira.imsdk.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.blankj.utilcode.util.SizeUtils
import com.talrira.commonres.view.round.RCImageView
import com.talrira.commonsdk.extend.orDefault
import com.talrira.commonsdk.utils.LogUtil

/**
 * 正常尺寸: 只定义正常横纵比，其他比例按照正常比例 * 最大倍数
 *
 */
class IMImageView constructor(context: Context, attrs: AttributeSet? = null) : RCImageView(context, attrs) {

    /**
     * Width divided by height. A value of zero or less makes onMeasure fall back to the drawable's
     * own ratio.
     */
    var ratioSize: Float

    /**
     * 正常尺寸: 只定义聊天图片的长宽
     */
    companion object {
        /**
         * 正常图片宽度
         */
        val imImageNormalW by lazy {
            SizeUtils.dp2px(76.5f)
        }
        /**
         * 正常图片高度
         */
        val imImageNormalH by lazy {
            SizeUtils.dp2px(136f)
        }
    }

    init {
        // Starts from the normal ratio, so the drawable ratio is only consulted after refreshRatio
        // sets zero, for example when dw is 0.
        ratioSize = 1f * imImageNormalW/imImageNormalH
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        val height = View.MeasureSpec.getSize(heightMeasureSpec)
        val dw = drawable?.intrinsicWidth.orDefault()
        val dh = drawable?.intrinsicHeight.orDefault()

        LogUtil.d(this, "onMeasure pre : drawable width:==${dw}===" +
                "drawable height:===${dh}====" +
            "width:==${width}:===height:==${height}==ratioSize==$ratioSize")

        // Uses the stored ratio when it is positive, otherwise the drawable ratio when both sides
        // are positive, otherwise the normal ratio.
        val sizeRatio = if (ratioSize > 0) ratioSize else ((if (dw > 0 && dh > 0) {
            1f * dw / dh
        } else {
            1f * imImageNormalW / imImageNormalH
        }))

        var mWidth = 0
        var mHeight = 0
        //默认为异形图
        if(sizeRatio <= 1) {
            //宽<高，竖屏图
            val ratio = if (sizeRatio < 0.366f) 0.366f else sizeRatio
            // Portrait case: the ratio is clamped to at least 0.366, so a 100x1000 image measures
            // as the normal height wide times 0.366.
            mHeight = imImageNormalH
            mWidth = (imImageNormalH * ratio).toInt()
        } else {
            //宽>高，横屏图
            val ratio = if (sizeRatio > 3f) 3f else sizeRatio
            // Landscape case: the ratio is clamped to at most 3, so a ratio of 4 gives the normal
            // height as width and a third of it as height.
            mWidth = imImageNormalH
            mHeight = (imImageNormalH / ratio).toInt()
        }

        // Both sizes are forced EXACTLY, so the parent's specs never change the result.
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(mWidth, View.MeasureSpec.EXACTLY)
        val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(mHeight, View.MeasureSpec.EXACTLY)

        LogUtil.d(this, "onMeasure after : ===width:==${mWidth}:===height:==${mHeight}")
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * 更新图片比例
     */
    fun refreshRatio(dw: Int, dh: Int) {
        //正常图片长宽
        ratioSize = if (dw >= 0 && dh > 0) {
            // Any negative dw, or any dh of zero or less, falls back to the normal ratio.
            1f * dw / dh
        } else {
            1f * imImageNormalW / imImageNormalH
        }
    }

}
