/*
 * A step list for navigation plus the selected position, which starts at the first step.
 */
package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.commonservice.entity.ProductStep

class ProductStepNavItemInfo(var list: List<ProductStep>, var selectedIndex: Int = 0)
