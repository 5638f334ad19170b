/*
 * Maps medication types to picker UI models, and maps the picked models back to record types. Only
 * type and name reach the record; the label and the expanded state are dropped.
 */
@file:JvmName("MedicaionUiModelKt")

package com.meldano.feature.lifelog.presentation.model

import com.meldano.feature.lifelog.data.dto.MedicationRecordType
import com.meldano.feature.lifelog.data.dto.MedicationType

/**
 * A default type gets a null name, so its record carries no product name.
 */
fun MedicationType.toMediationTypePickerModel(isDefaultType: Boolean = false): MedicationUiModel {
    return MedicationUiModel(
        type = type,
        label = label,
        name = if (isDefaultType) null else productName
    )
}

/**
 * No entry is marked as default here, so every item keeps its productName.
 */
fun List<MedicationType>.toMediationTypePickerModel(): List<MedicationUiModel> {
    return map {
        it.toMediationTypePickerModel()
    }
}


fun List<MedicationUiModel>.mapToMedicationRecordType(): List<MedicationRecordType> {
    return map {
        MedicationRecordType(
            type = it.type,
            productName = it.name
        )
    }
}
