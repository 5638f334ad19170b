/*
 * Exception for a missing access token; message and cause both default to null.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.networking

class NullAccessTokenError(message: String? = null, cause: Throwable? = null): Exception(message, cause)
