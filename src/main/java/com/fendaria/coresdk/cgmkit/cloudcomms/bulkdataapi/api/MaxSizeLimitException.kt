package com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api

import app.loader.MersenneRandom
import app.loader.SensorDataUtils

// The message text is decoded at runtime.
class MaxSizeLimitException : Exception(
    MersenneRandom.nextInt().let { i ->
        SensorDataUtils.decodeChars(
            "",
            (i.inv() and 20189 or (20189.inv() and i)).toShort(),
            (MersenneRandom.nextInt() xor 14130).toShort()
        )
    }
)
