/*
 * IllegalStateException whose message is decoded from seeded text every time one is constructed.
 */
package com.fendaria.coresdk.transmitterG7.error

import app.loader.CryptoUtils
import app.loader.SeedRandom

class ScannerAccessException : IllegalStateException(
        CryptoUtils.decodeText("", (SeedRandom.seed() xor 0x4083).toShort())
)
