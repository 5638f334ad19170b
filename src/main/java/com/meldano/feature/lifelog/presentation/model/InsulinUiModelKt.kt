/*
 * Converts insulin and drug data objects into Compose-backed UI models, and converts the UI models
 * back for saving. A dose is split into whole units and one tenths digit, and toDto rebuilds it
 * from these two parts only, so any later decimals are lost. Drug lists become picker models, with
 * "-" shown when a name is missing.
 */
@file:JvmName("InsulinUiModelKt")

package com.meldano.feature.lifelog.presentation.model

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf

import com.meldano.feature.lifelog.data.dto.Drug
import com.meldano.feature.lifelog.data.dto.DrugResponse
import com.meldano.feature.lifelog.data.dto.Insulin
import com.meldano.feature.lifelog.data.dto.InsulinDoseDto
import com.meldano.feature.lifelog.data.dto.InsulinResponseDetail
import com.meldano.feature.lifelog.data.dto.InsulinType

import kotlin.math.round

internal fun List<Insulin>.toInsulinUiModel() = map { it.toInsulinUiModel() }

fun Insulin.toInsulinUiModel(): InsulinUiModel {
    // toInt truncates toward zero, so 4.7 gives 4. A null dose gives 0.
    val doseInt = dose?.toInt() ?: 0
    // First decimal digit of the dose, rounded half to even
    val dosePrime =
        if (dose != null) round((dose.minus(doseInt)).times(10)).toInt() else 0
    val doseString =
        if (dose == null) null
        else {
            // When the tenths digit rounds to 0 the text drops the decimal, so 5.0 shows as "5".
            // Otherwise the raw value is shown, so 4.7 shows as "4.7". A dose such as 4.96 rounds
            // dosePrime up to 10, and toDto then gives 5.0.
            if (dosePrime == 0) doseInt.toString()
            else dose.toString()
        }
    // The arguments are positional, and animatedDropDownState keeps its COLLAPSE default.
    return InsulinUiModel(
        mutableStateOf(
            DrugPickerModel(
                drugId,
                drugName ?: "-",
                InsulinType(
                    code = insulinType, name = insulinTypeName
                )
            )
        ),
        mutableStateOf(
            doseString
        ),
        mutableIntStateOf(doseInt),
        mutableIntStateOf(dosePrime),
    )
}

/**
 * Uses the same split as the Insulin mapping, but the dose is never null here. The picker model is
 * built through Drug.toDrugPickerModel, so the insulin type comes from the drug.
 */
fun InsulinResponseDetail.toInsulinUiModel(): InsulinUiModel {
    val doseInt = dose.toInt()
    val dosePrime = round((dose.minus(doseInt)).times(10)).toInt()
    val doseString =
        if (dosePrime == 0) doseInt.toString() else dose.toString()


    return InsulinUiModel(
        mutableStateOf(drug.toDrugPickerModel()),
        mutableStateOf(
            doseString
        ),
        mutableIntStateOf(doseInt),
        mutableIntStateOf(dosePrime),
    )
}

/**
 * Requires a selected insulin with a non-null id, because the !! operators throw
 * NullPointerException otherwise.
 */
internal fun InsulinUiModel.toDto(): InsulinDoseDto {
    val intDose = this.doseInt.intValue
    // The division is done in floating point, so doseInt 4 and dosePrime 7 give 4.7.
    val doseWithPrime = intDose + this.dosePrime.intValue.toFloat() / 10
    return InsulinDoseDto(dose = doseWithPrime, drugId = this.selectedInsulin.value!!.id!!)
}

internal fun List<InsulinUiModel>.toDto() = map { it.toDto() }

fun List<Drug>.toDrugPickerModel() = map { it.toDrugPickerModel() }

fun Drug.toDrugPickerModel() = DrugPickerModel(
    id = id, name = name ?: "-",
    insulinType = this.insulinType,
)

/**
 * Each response is titled with its own title and gets no extra show-all entry.
 */
fun List<DrugResponse>.toDrugUiModel() = map { it.toDrugUiModel(it.title) }

fun DrugResponse.toDrugUiModel(
    title: String,
    showAllPickerModel: DrugPickerModel? = null
): DrugUiModel {
    // When given, the show-all entry is appended after all of the drugs.
    return if (showAllPickerModel == null) {
        DrugUiModel(title, drugs.toDrugPickerModel())
    } else {
        DrugUiModel(
            title, drugs.toDrugPickerModel().plus(showAllPickerModel)
        )
    }
}
