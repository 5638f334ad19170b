package com.meldano.global.data.cgm.model

/**
 * The CGM a user has connected. [prefix] is put before the serial number to make a sensor id, so
 * that checkCgmDevice can tell the device back from the id. [minGlucose] and [maxGlucose] (mg/dL)
 * are the bounds the device reports; values outside them are shown as Low/High.
 */
enum class CgmDevice(val prefix: String, val minGlucose: Float?, val maxGlucose: Float?) {
    CareSens("CS_", 40f, 500f),
    G7("G7_", 40f, 400f),
    TestCareSens("TEST_CS_", 40f, 500f),
    TestG7("TEST_G7_", 40f, 400f),
    None("", null, null);

    companion object {
        /** The device stored under [name], None for an unknown name. */
        fun getBy(name: String?): CgmDevice = entries.find { it.name == name } ?: None
    }
}
