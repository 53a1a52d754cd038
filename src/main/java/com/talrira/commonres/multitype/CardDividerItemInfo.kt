/*
 * Holds how one divider row looks: line height, line and background colour resources and margins,
 * plus a click type and a payload that are passed to the click listener. Every preset and setter
 * writes into this same instance and returns it, so calls can be chained and later calls overwrite
 * earlier ones.
 */
package com.talrira.commonres.multitype

import com.talrira.commonres.R

class CardDividerItemInfo @JvmOverloads constructor (var height:Float = 0.5F,
                           var dividerColorRes:Int = R.color.divider_color,
                           var backgroundColorRes : Int = R.color.transparent,
                           var marginLeft:Float = 0f,var marginRight:Float = 0f,var marginTop:Float = -1f,var marginBottom:Float = -1f,
                           var clickType:Int = 0,var extr:Any? = null) {
    /**
     * Reading a preset changes the object. For example, f010Dp sets the height to 10 and the line
     * colour to c_f0f0f0, then returns this.
     */
    val f010Dp:CardDividerItemInfo get() {this.height = 10f;dividerColorRes = R.color.c_f0f0f0;return this}
    val f610Dp:CardDividerItemInfo get() {this.height = 10f;dividerColorRes = R.color.c_f6f6f6;return this}

    /**
     * 高度固定 含 间距
     */
    val l20T5R20B12:CardDividerItemInfo get() {this.marginTop = 5f;marginLeft = 20f;marginRight = 20f;this.marginBottom = 12f; return this}
    /**
     * 含题 间距
     */
    val l20T12R20:CardDividerItemInfo get() {return this.left(20f).top(12f).right(20f)}
    /**
     * Sets only the left and right margins to 20; the top and bottom margins keep whatever values
     * they had before.
     */
    val l20R20:CardDividerItemInfo get() {return this.left(20f).right(20f)}

    /**
     * 分割线颜色
     */
    fun color(c:Int):CardDividerItemInfo { this.dividerColorRes = c;return this}

    fun trans():CardDividerItemInfo { return color(R.color.transparent)}
    /**
     * 高度
     */
    fun dp(h:Float):CardDividerItemInfo { this.height = h;return this}

    /**
     * 间距 透明
     */
    fun space(h:Float):CardDividerItemInfo { this.dividerColorRes = R.color.transparent;this.height = h;return this}


    /**
     * 设置各个位置的间距
     */
    fun left(l:Float):CardDividerItemInfo{marginLeft = l;return this}
    fun right(r:Float):CardDividerItemInfo{marginRight = r;return this}
    fun top(t:Float):CardDividerItemInfo{marginTop = t;return this}
    fun bottom(b:Float):CardDividerItemInfo{marginBottom = b;return this}

    /**
     * The payload is stored in extr, which is passed to onCardItemClick when the row is clicked.
     */
    fun ex(a:Any?) : CardDividerItemInfo {
        this.extr = a
        return this
    }

}
