/*
 * Item model for the bottom QR code card, holding one code path string.
 */
package com.talrira.mxbaking.mvp.ui.binder

data class ProductBottomQrCodeInfo(var codePath: String)
