/*
 * Marker interface whose only method returns false unless an implementer overrides it.
 */
package com.talrira.commonservice

interface ActionProcessHost {
    fun isActionProcessActivity():Boolean = false
}
