/*
 * Treats backfill bytes as a StreamDataResponse and adds no behaviour of its own.
 */
package com.fendaria.coresdk.transmitter.command

import kotlin.ExperimentalUnsignedTypes

@ExperimentalUnsignedTypes
internal class BackFillResponse(backFillData: ByteArray) : StreamDataResponse(backFillData)
