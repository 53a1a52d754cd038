/*
 * Event holding a scrollable switch (default false) and a nullable flag.
 */
package com.talrira.commonservice.entity.event

class EmptyEvent(
    val scrollable: Boolean = false,
    val flag: String?) {
}
