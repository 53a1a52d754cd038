/*
 * Immutable value holder for one shared item, with every field optional and type defaulting to 0.
 */
package com.talrira.share.item

class ShareItem constructor(val oriId: String? = null, val path: String? = null, val type: Int = 0, val memo: String? = null)
