/*
 * Exposes a peripheral only through its optional name and address.
 */
package com.fendaria.coresdk.blecommunication.protocol

interface IBleDevice {

    val name: String?

    val address: String?
}
