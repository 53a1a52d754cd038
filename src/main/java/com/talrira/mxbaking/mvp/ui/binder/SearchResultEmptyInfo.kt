/*
 * Has no fields or methods, so every instance carries no data.
 */
package com.talrira.mxbaking.mvp.ui.binder

class SearchResultEmptyInfo {


}
