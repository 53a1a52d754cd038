/*
 * Row click callback; the divider binder passes position, clickType and extr.
 */
package com.talrira.commonres.multitype

interface ICardItemClickListener {
    fun onCardItemClick(position:Int,which:Int,vararg arg: Any?)
}
