@file:JvmName("RecordInsulinStateKt")

package com.meldano.feature.lifelog.presentation.model

import androidx.compose.runtime.mutableStateOf
import com.meldano.feature.lifelog.data.dto.DrugResponse
import java.time.Instant

/**
 * 인슐린 기록 기본 정보를 통해 [RecordInsulinState]를 생성합니다.
 *
 * @param recordedInsulins 사용자가 기록한 인슐린 리스트
 * @param injectedAt 인슐린 기록 ISO Format 날짜
 * @param showAllPickerModel 약품 선택 드롭다운에 표시하는 전체 보기 메뉴
 */
fun List<DrugResponse>.toInsulinState(
    recordedInsulins: List<InsulinUiModel>? = null,
    injectedAt: String? = null,
    showAllPickerModel: DrugPickerModel,
    isFromSpeech: Boolean = false,
    recordedImageUrl: String? = null,
    memo: String? = null
): RecordInsulinState {
    val allDrugs = toDrugUiModel()
    // Throws NoSuchElementException when no response is marked isRecents.
    val recentlyUseDrugs = first { it.isRecents }.let { drugs ->
        drugs.toDrugUiModel(title = drugs.title, showAllPickerModel = showAllPickerModel)
    }

    // Without recorded insulins, one starter row is created. It preselects the first recent drug
    // only when the recent list holds more than one entry.
    return RecordInsulinState(
        allDrugs = allDrugs,
        recentlyUsedDrugs = recentlyUseDrugs,
        recordedInsulins = recordedInsulins ?: listOf(
            InsulinUiModel(
                selectedInsulin = mutableStateOf(recentlyUseDrugs.drugs.takeIf { it.size > 1 }?.firstOrNull())
            )
        ),
        isFromSpeech = isFromSpeech
    ).apply {
        // Expects an ISO-8601 instant with an offset such as Z. Other text throws.
        date = injectedAt?.let { Instant.parse(it).toEpochMilli() } ?: System.currentTimeMillis()
        pghdImage.recordedImageUrl = recordedImageUrl
        this.memo = memo.orEmpty()
    }
}
