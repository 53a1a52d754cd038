/*
 * Holds pieces of header text: the prefix plus the media type form one Content-type header line.
 */
package com.talrira.commonsdk.base.entity.constant

/**
 * @name：Content
 */
object Content {
    const val CONTENT_TYPE_PRE = "Content-type: "
    const val APPLICATION_JSON = "application/json"
}
