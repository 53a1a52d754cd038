/*
 * Selection state for one step navigation tab. New instances start selected.
 */
package com.talrira.mxbaking.mvp.ui.binder

class ProductStepNavStemItemInfo(var isSelected: Boolean = true)
