/*
 * Pairs a nullable encode_url with playedTime, both mutable, defaulting to null and zero.
 */
package com.talrira.commonservice.entity

class LiveRecord(var encode_url : String? = null, var playedTime : Long = 0)
