/*
 * Checked exception that carries only a message, which may be null.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.shareserverapi.exceptions

class UnknownWsException(message: String?) : Exception(message)
