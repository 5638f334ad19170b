/*
 * Holds the editable form state for an insulin record in Compose snapshot state, so UI reading the
 * date, rows, image or memo recomposes when they change. Rows are added with the top recently used
 * drug preselected, and dropdowns open one at a time. The record button is enabled only when every
 * row is complete. toRequestDto turns the current values into a request, and toFavoriteRecordState
 * stores that same request as Moshi JSON.
 */
package com.meldano.feature.lifelog.presentation.model

import com.meldano.shared_feature.lifelog.data.model.FeedItemDataType
import com.squareup.moshi.Moshi
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import com.meldano.common_ui.composable.AnimatedDropDownState
import com.meldano.feature.lifelog.data.dto.RecordInsulinRequest
import java.time.Instant

/**
 * 인슐린 기록 입력 상태 클래스입니다.
 */
class RecordInsulinState(
    val allDrugs: List<DrugUiModel>,
    val recentlyUsedDrugs: DrugUiModel,
    recordedInsulins: List<InsulinUiModel>,
    val isFromSpeech: Boolean,
) {
    private val dateState = mutableLongStateOf(System.currentTimeMillis())
    var date: Long
        get() = dateState.longValue
        set(value) {
            dateState.longValue = value
        }

    var insulins: SnapshotStateList<InsulinUiModel> = recordedInsulins.toMutableStateList()

    /**
     * Computed once at construction. It is null when recentlyUsedDrugs has no drugs, so rows added
     * later start with no selection and keep the record button disabled.
     */
    private val defaultInsulin = recentlyUsedDrugs.drugs.firstOrNull()    // 가장 상단의 최근 사용 인슐린을 초기 표시합니다.

    private var pghdImageState = mutableStateOf(PghdImageState())
    var pghdImage: PghdImageState
        get() = pghdImageState.value
        set(value) {
            pghdImageState.value = value
        }

    private var memoState = mutableStateOf("")
    var memo: String
        get() = memoState.value
        set(value) {
            memoState.value = value
        }

    fun addInsulin() {
        // Each row gets its own MutableState, so picking a drug in one row leaves the other rows
        // unchanged.
        insulins.add(InsulinUiModel(mutableStateOf(defaultInsulin)))
    }

    fun collapseAll() {
        insulins.forEach { it.animatedDropDownState.value = AnimatedDropDownState.COLLAPSE }
    }

    /**
     * Requires every row to have a selected drug with an id and an insulin type, and a dose above
     * 0. A null dose counts as 0f. With no rows, both all() checks are true.
     */
    val isRecordButtonEnabled: Boolean
        get() = insulins.all {
            val selectedInsulin = it.selectedInsulin.value
            selectedInsulin?.id != null && (selectedInsulin.insulinType != null)
        } && insulins.all { it.dose.value?.toFloat()?:0f > 0f }

    /**
     * Instant.toString gives an ISO-8601 UTC string, e.g. a date of 0 becomes
     * "1970-01-01T00:00:00Z".
     */
    fun toRequestDto(isModify: Boolean): RecordInsulinRequest {
        return RecordInsulinRequest(
            injectedAt = Instant.ofEpochMilli(date).toString(),
            insulins = insulins.toDto(),
            deleteImage = pghdImage.isDeleteImage(isModify),
            memo = memo
        )
    }

    /**
     * Always builds the request with isModify = false.
     */
    fun toFavoriteRecordState() = FavoriteRecordState(
        type = FeedItemDataType.INSULIN,
        pghdCreateRequest = Moshi.Builder().build().adapter(RecordInsulinRequest::class.java).toJson(toRequestDto(false))
    )

    /**
     * 지정된 인덱스에 해당하는 인슐린 항목의 드롭다운 메뉴를 확장, 축소 시킵니다.
     */
    fun updateExpandedStatus(index: Int) {
        // Clicking an expanded row only collapses that row.
        if (insulins[index].animatedDropDownState.value == AnimatedDropDownState.EXPAND) {
            insulins[index].animatedDropDownState.value = AnimatedDropDownState.COLLAPSE
        } else {
            // Collapsing every row before expanding the chosen one keeps at most one dropdown
            // open.
            collapseAll()
            insulins[index].animatedDropDownState.value = AnimatedDropDownState.EXPAND
        }
    }
}
