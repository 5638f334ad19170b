/*
 * Gives each drug maker a distinct integer code; SmartCapDrug defaults to OTHER.
 */
package com.meldano.feature.smartcap.domain.smartcap.model

/**
 * 약물 제조사
 */
enum class SmartCapDrugLaboratory(val code: Int) {
    SANOFI(0),
    NOVO_NORDISK(1),
    MERCK(2),
    LILLY(3),
    OTHER(9999),
}
