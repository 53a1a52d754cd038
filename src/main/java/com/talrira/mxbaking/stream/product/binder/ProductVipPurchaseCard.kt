/*
 * Empty item type bound by ProductVipPurchaseBinder; it holds no data.
 */
package com.talrira.mxbaking.stream.product.binder

class ProductVipPurchaseCard {

}
