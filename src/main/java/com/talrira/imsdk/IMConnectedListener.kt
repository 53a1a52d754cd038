/*
 * A one-method callback that receives a connected flag.
 */
package com.talrira.imsdk

interface IMConnectedListener {

    fun onIMConnected(connected: Boolean)

}
