/*
 * Declares an invalid-record-size outcome; each construction reads RandomSource2 twice and passes
 * both narrowed seeds to SensorDataUtils.decodeFromKey.
 */
package com.fendaria.coresdk.transmitter.auth

import app.loader.RandomSource2
import app.loader.SensorDataUtils

class InvalidRecordSize : G6AuthResult(run {
    val first = (RandomSource2.value() xor 0xffff9fcc.toInt()).toShort()
    val second = (RandomSource2.value() xor 0xffffad46.toInt()).toShort()
    SensorDataUtils.decodeFromKey("", first, second)
})
