/*
 * Derives feature support from the featureFlags bits of the extended version response.
 */
package com.fendaria.coresdk.transmitter.command

import kotlin.ExperimentalUnsignedTypes

/**
 * Each property is true only when every bit of its mask is set in featureFlags.
 */
@ExperimentalUnsignedTypes
val TxVersionExtendedResponse.predictiveEgvSupported : Boolean
    get() = (this.featureFlags and Flags.predictiveEgvSupportMask) == Flags.predictiveEgvSupportMask

@ExperimentalUnsignedTypes
val TxVersionExtendedResponse.dataStreamSupport : Boolean
    get() = (this.featureFlags and Flags.dataStreamSupport) == Flags.dataStreamSupport
