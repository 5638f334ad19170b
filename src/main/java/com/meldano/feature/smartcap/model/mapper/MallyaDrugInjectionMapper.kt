/*
 * Converts injection events and drugs between the device library's types and the app's domain
 * models. Injection.toDrugInjection reads the injection's mounting and sends its drug through the
 * private Drug.toDrugInfo, which turns each library enum into its domain counterpart.
 * SmartCapDrug.toMallyaDrug runs the reverse converters to build a library Drug. Each enum pair
 * maps every constant to the same-named constant in both directions, so a value survives a round
 * trip unchanged. Because the when expressions are exhaustive, a constant added on either side
 * needs a branch here.
 */
package com.meldano.feature.smartcap.model.mapper

import com.dortaria.alibidm.device.Drug
import com.dortaria.alibidm.device.DrugLaboratory
import com.dortaria.alibidm.device.DrugType
import com.dortaria.alibidm.device.DrugUnit
import com.dortaria.alibidm.event.Injection
import com.meldano.feature.smartcap.domain.smartcap.model.DrugInjection
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapDrug
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapDrugLaboratory
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapDrugType
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapDrugUnit

/**
 * Set as sourceType on every DrugInjection built in this file.
 */
private const val SOURCE_TYPE_MALLYA = "MALLYA"

/**
 * With no mounting, drug, isDrugDefined and mountingId are all null. smartCapId uses the same "MF"
 * plus serial number form as Device.toSmartCap, so an injection and the cap mapped from the same
 * device carry the same id.
 */
internal fun Injection.toDrugInjection(): DrugInjection = DrugInjection(
    id = this.duid.duid,
    sourceType = SOURCE_TYPE_MALLYA,
    dose = this.doseSet(),
    drug = this.mounting?.drug?.toDrugInfo(),
    isInjectionCompleted = this.isInjectionComplete,
    isPriming = this.isPriming,
    isDrugDefined = this.mounting?.isDrugDefined,
    utcTimestamp = this.utcTimestamp,
    smartCapId = "MF" + this.device.deviceInformation.serialNumber,
    mountingId = this.mounting?.mountingID?.value,
)

/**
 * Copies the name and the dose ratio unchanged; only the type, unit and laboratory enums are
 * converted.
 */
private fun Drug.toDrugInfo(): SmartCapDrug {
    return SmartCapDrug(
        simpleName = this.name,
        ratioDosePerIncrement = this.ratioDosePerIncrement,
        drugType = this.drugType.toSmartCapDrugType(),
        drugUnit = this.drugUnit.toSmartCapDrugUnit(),
        drugLaboratory = this.drugLaboratory.toSmartCapDrugLaboratory()
    )
}

/**
 * The arguments are positional, so their order must match Drug's constructor parameters: name,
 * dose ratio, type, unit, laboratory.
 */
internal fun SmartCapDrug.toMallyaDrug() = Drug(
    this.simpleName,
    this.ratioDosePerIncrement,
    this.drugType.toMallyaDrugType(),
    this.drugUnit.toMallyaDrugUnit(),
    this.drugLaboratory.toMallyaDrugLaboratory()
)

// Drug types conversion
internal fun SmartCapDrugType.toMallyaDrugType(): DrugType = when (this) {
    SmartCapDrugType.INSULIN_BASAL -> DrugType.INSULIN_BASAL
    SmartCapDrugType.INSULIN_RAPID -> DrugType.INSULIN_RAPID
    SmartCapDrugType.GLP1 -> DrugType.GLP1
    SmartCapDrugType.GROWTH_HORMONE -> DrugType.GROWTH_HORMONE
    SmartCapDrugType.OTHER -> DrugType.OTHER
}

internal fun DrugType.toSmartCapDrugType(): SmartCapDrugType = when (this) {
    DrugType.INSULIN_BASAL -> SmartCapDrugType.INSULIN_BASAL
    DrugType.INSULIN_RAPID -> SmartCapDrugType.INSULIN_RAPID
    DrugType.GLP1 -> SmartCapDrugType.GLP1
    DrugType.GROWTH_HORMONE -> SmartCapDrugType.GROWTH_HORMONE
    DrugType.OTHER -> SmartCapDrugType.OTHER
}

// Drug lab types conversion
internal fun SmartCapDrugLaboratory.toMallyaDrugLaboratory(): DrugLaboratory = when (this) {
    SmartCapDrugLaboratory.SANOFI -> DrugLaboratory.SANOFI
    SmartCapDrugLaboratory.NOVO_NORDISK -> DrugLaboratory.NOVO_NORDISK
    SmartCapDrugLaboratory.MERCK -> DrugLaboratory.MERCK
    SmartCapDrugLaboratory.LILLY -> DrugLaboratory.LILLY
    SmartCapDrugLaboratory.OTHER -> DrugLaboratory.OTHER
}

internal fun DrugLaboratory.toSmartCapDrugLaboratory(): SmartCapDrugLaboratory = when (this) {
    DrugLaboratory.SANOFI -> SmartCapDrugLaboratory.SANOFI
    DrugLaboratory.NOVO_NORDISK -> SmartCapDrugLaboratory.NOVO_NORDISK
    DrugLaboratory.MERCK -> SmartCapDrugLaboratory.MERCK
    DrugLaboratory.LILLY -> SmartCapDrugLaboratory.LILLY
    DrugLaboratory.OTHER -> SmartCapDrugLaboratory.OTHER
}

// Drug unit types conversion
internal fun SmartCapDrugUnit.toMallyaDrugUnit(): DrugUnit = when (this) {
    SmartCapDrugUnit.IU -> DrugUnit.IU
    SmartCapDrugUnit.MG -> DrugUnit.MG
    SmartCapDrugUnit.ML -> DrugUnit.ML
    SmartCapDrugUnit.OTHER -> DrugUnit.OTHER
}

internal fun DrugUnit.toSmartCapDrugUnit(): SmartCapDrugUnit = when (this) {
    DrugUnit.IU -> SmartCapDrugUnit.IU
    DrugUnit.MG -> SmartCapDrugUnit.MG
    DrugUnit.ML -> SmartCapDrugUnit.ML
    DrugUnit.OTHER -> SmartCapDrugUnit.OTHER
}
