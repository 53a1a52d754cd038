/*
 * Hands the given list unchanged to the callback for delivery.
 */
package com.talrira.commonservice.utils

import java.util.ArrayList

internal fun listRemovalCallback(cb: (ArrayList<*>) -> Unit, listTemp: ArrayList<*>) {
    cb(listTemp)
}
