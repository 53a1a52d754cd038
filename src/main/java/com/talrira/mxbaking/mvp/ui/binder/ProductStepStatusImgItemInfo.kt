/*
 * Holds a list of AspectMedia entries as one adapter item, with no behaviour of its own.
 */
package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.commonservice.entity.AspectMedia

class ProductStepStatusImgItemInfo(var list:List<AspectMedia>) {
}
