/*
 * Open base exception for persistence failures, carrying an optional message and underlying cause.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.timeprovider.persistence

open class DatabaseError(message: String?, cause: Throwable?) : Exception(message, cause)
