/*
 * Carries no data; an instance only selects the placeholder row binder.
 */
package com.talrira.mxbaking.stream.product.binder

class ProductEmptyItemInfo {
}
