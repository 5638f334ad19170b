/*
 * Holds G6 session settings. The backfill length defaults to 3 hours, or 10800 seconds as a UInt,
 * and only the private-data flag is mutable.
 */
package com.fendaria.coresdk.transmitter

import com.fendaria.coresdk.transmitter.auth.AuthBondStrategy
import java.util.concurrent.TimeUnit

@ExperimentalUnsignedTypes
class G6Configuration(
    val backfillDownloadLengthSeconds: UInt = TimeUnit.HOURS.toSeconds(3).toUInt(),
    var shouldDownloadPrivateData: Boolean = true,
    val authBondStrategy: AuthBondStrategy = AuthBondStrategy.Default
)
