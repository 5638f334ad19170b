package com.meldano.feature.cgm.presentation.model

/** The connection path of a CGM type string ("CareSens", "G7", "TestCareSens", "TestG7"). */
enum class SensorBrand(private vararg val ids: String) {
    CareSens("CareSens"),
    Fendaria("G7"),
    TEST_CGM("TestCareSens", "TestG7");

    companion object {
        fun byId(id: String): SensorBrand? = entries.firstOrNull { id in it.ids }
    }
}
