/*
 * Holds the Compose-observable form state for recording a medication intake and converts it into a
 * MedicationRecordRequest. Every field is snapshot state, so UI reading it recomposes when it
 * changes. The medications list is a snapshot state list whose entries each carry their own
 * expanded flag, which collapseAll and updateExpandedStatus toggle. Two extension builders create
 * the state from a saved record or a favorite, then overwrite the constructor defaults inside
 * also.
 */
package com.meldano.feature.lifelog.presentation.model

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.toMutableStateList
import com.meldano.feature.lifelog.data.dto.FavoriteMedicationRecordResponse
import com.meldano.feature.lifelog.data.dto.MedicationRecordRequest
import com.meldano.feature.lifelog.data.dto.MedicationRecordResponse
import com.meldano.feature.lifelog.data.dto.MedicationType
import java.time.Instant

/**
 * With no recordedMedications given, a new form starts with one row built from defaultType.
 */
class RecordMedicationState(
    val types: List<MedicationType>,
    defaultType: MedicationType,
    recordedMedications: List<MedicationUiModel> = listOf(defaultType.toMediationTypePickerModel()),
    val isFromSpeech: Boolean = false
) {
    // 최초로 이 Class가 생성된 시점의 시간과 날짜로 각각 초기화
    var date: Long by mutableLongStateOf(System.currentTimeMillis())
    var memo: String by mutableStateOf("")
    /**
     * addMedication reads this value, so changing it affects only rows added afterwards.
     */
    var defaultMedicationType: MedicationType by mutableStateOf(defaultType)
    var medications = recordedMedications.toMutableStateList()
    var pghdImage: PghdImageState by mutableStateOf(PghdImageState())

    fun addMedication() {
        medications.add(defaultMedicationType.toMediationTypePickerModel(true))
    }

    fun collapseAll() {
        medications.forEach { it.isExpanded.value = false }
    }

    /**
     * Instant.toString gives an ISO-8601 UTC string, e.g. date 0 becomes "1970-01-01T00:00:00Z",
     * and an empty memo is sent as null.
     */
    fun toRequestDto(isModify: Boolean) =
        MedicationRecordRequest(
            intakeAt = Instant.ofEpochMilli(date).toString(),
            medications = medications.mapToMedicationRecordType(),
            memo = if (memo.isEmpty()) null else memo,
            deleteImage = pghdImage.isDeleteImage(isModify)
        )

    // 펼쳐진 항목은 접고, 접힌 항목은 나머지를 모두 접은 뒤 펼침
    fun updateExpandedStatus(index: Int) {
        // index must be within medications, otherwise the list access throws
        // IndexOutOfBoundsException.
        if (medications[index].isExpanded.value) {
            medications[index].isExpanded.value = false
        } else {
            // Collapsing everything first leaves index as the only expanded row after this branch.
            collapseAll()
            medications[index].isExpanded.value = true
        }
    }
}

fun MedicationRecordResponse.toState(
    types: List<MedicationType>,
    defaultType: MedicationType,
    recordedMedications: List<MedicationUiModel>,
    isFromSpeech: Boolean = false
) =
    RecordMedicationState(
        types = types,
        defaultType = defaultType,
        recordedMedications = recordedMedications,
        isFromSpeech = isFromSpeech
    ).also {
        // This replaces the creation-time date, and Instant.parse throws DateTimeParseException if
        // intakeAt is not an ISO instant.
        it.date = Instant.parse(this.intakeAt).toEpochMilli()
        // A null memo becomes "", which toRequestDto turns back into null.
        it.memo = this.memo ?: ""
        it.pghdImage.recordedImageUrl = this.image?.url
    }

/**
 * A favorite sets no date, so the form keeps the time at which this state was created.
 */
fun FavoriteMedicationRecordResponse.toState(types: List<MedicationType>, defaultType: MedicationType) =
    RecordMedicationState(
        types = types,
        defaultType = defaultType,
        recordedMedications = medications.map { it.toMediationTypePickerModel() },
    ).also { it.memo = this.memo ?: "" }
