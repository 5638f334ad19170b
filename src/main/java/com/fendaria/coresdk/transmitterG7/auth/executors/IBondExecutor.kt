/*
 * Contract for a suspending bonding step that reports success or an AuthError.
 */
package com.fendaria.coresdk.transmitterG7.auth.executors

import com.fendaria.coresdk.transmitterG7.auth.AuthError
import com.fendaria.coresdk.transmitterG7.util.Result

internal interface IBondExecutor {
    suspend fun execute(): Result<Unit, AuthError>
}
