/*
 * An exception that carries only a message, declared by the BLE communication calls.
 */
package com.fendaria.coresdk.blecommunication.error

class BleException(message: String) : Exception(message)
