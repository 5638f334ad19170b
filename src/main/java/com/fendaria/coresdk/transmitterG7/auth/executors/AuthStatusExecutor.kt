/*
 * Declares AuthStatusExecutor, whose only member is an empty companion object.
 */
package com.fendaria.coresdk.transmitterG7.auth.executors

class AuthStatusExecutor {

    companion object
}
