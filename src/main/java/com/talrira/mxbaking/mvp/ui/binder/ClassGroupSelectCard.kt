/*
 * Pairs a class group with a mutable selection flag, initially false.
 */
package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.imsdk.entity.ClassGroup

class ClassGroupSelectCard(val group: ClassGroup, var selected: Boolean = false) {


}
