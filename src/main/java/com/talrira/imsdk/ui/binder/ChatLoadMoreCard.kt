/*
 * Holds the loading flag ChatLoadMoreBinder reads to show or collapse its row.
 */
package com.talrira.imsdk.ui.binder

class ChatLoadMoreCard constructor(var loading: Boolean = false)
