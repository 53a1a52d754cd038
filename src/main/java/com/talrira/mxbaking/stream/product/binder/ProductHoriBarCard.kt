/*
 * Describes one horizontal bar row by a type code and a detail object, and maps the type to the
 * icon, title string and description the binder shows. Codes outside the listed constants fall
 * back to the formula icon, title and description. The right-hand icon becomes a lock when locked
 * holds, which depends on the detail being a LessonDetail and on the current user's VIP state.
 */
package com.talrira.mxbaking.stream.product.binder

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.talrira.commonservice.base.User
import com.talrira.commonservice.entity.LessonDetail
import com.talrira.log.R

/**
 * 实体
 */
class ProductHoriBarCard(val detail: Any, val type: Int = 0, val isFree: Boolean = false) {

    companion object {
        const val TYPE_FORMULA = 0 //配方
        const val TYPE_STRETCH_FORMULA = 1 //拉伸配方
        const val TYPE_STEPS = 2 //分步
        const val TYPE_MARKET = 3 //市场
        const val TYPE_TIPS = 4 //技巧
        const val TYPE_FINISH = 5 //成图
        const val TYPE_FOODS = 6 //食材
        const val TYPE_TOOLS = 7 //工具
    }

    @DrawableRes
    fun getFlagImgRes(): Int {
        return when (type) {
            TYPE_FORMULA -> R.drawable.icon_product_formula
            TYPE_STRETCH_FORMULA -> R.drawable.icon_product_stretch_formula
            TYPE_STEPS -> R.drawable.icon_product_steps
            TYPE_MARKET -> R.drawable.icon_product_market
            TYPE_TIPS -> R.drawable.icon_product_tips
            TYPE_FINISH -> R.drawable.icon_product_finish
            TYPE_FOODS -> R.drawable.icon_product_foods
            TYPE_TOOLS -> R.drawable.icon_product_tools
            else -> R.drawable.icon_product_formula
        }
    }


    @StringRes
    fun getFlagTextRes(): Int {
        return when (type) {
            TYPE_FORMULA -> R.string.title_product_formula
            TYPE_STRETCH_FORMULA -> R.string.title_product_stretch_formula
            TYPE_STEPS -> R.string.title_product_steps
            TYPE_MARKET -> R.string.title_product_market
            TYPE_TIPS -> R.string.title_product_tips
            TYPE_FINISH -> R.string.title_product_finish
            TYPE_FOODS -> R.string.title_product_foods
            TYPE_TOOLS -> R.string.title_product_tools
            else -> R.string.title_product_formula
        }
    }

    fun getFlagDesc(): String {
        return when (type) {
            TYPE_FORMULA -> "制作工具、配方组成、配方元素"
            TYPE_STEPS -> "产品的截面图、分步骤解析制作"
            TYPE_MARKET -> "优秀学员课程作业"
            TYPE_TIPS -> "小工具的简介让你更快上手"
            TYPE_FINISH -> "高清精美的产品图"
            TYPE_FOODS -> "制作所需要的主要食材"
            TYPE_TOOLS -> "制作需要准备的主要工具"
            else -> "制作工具、配方组成、配方元素"
        }
    }

    @DrawableRes
    fun getRightImgRes(): Int {
        // locked is recomputed on each call, so a change in VIP or purchase state shows up the
        // next time the row is bound. Example: with isFree false, a LessonDetail whose course has
        // is_purchase false, and a non-VIP user, locked is true and the lock icon is shown. A null
        // course or a null is_purchase makes the elvis yield false, so that row stays unlocked.
        return if (locked) R.drawable.icon_lock else R.drawable.icon_right
    }

    // 非免费课时、非会员且课程未购买时锁定
    val locked: Boolean
        get() = !isFree
                && detail is LessonDetail
                && !User.isActiveVip()
                && detail.course?.is_purchase?.not() ?: false
}
