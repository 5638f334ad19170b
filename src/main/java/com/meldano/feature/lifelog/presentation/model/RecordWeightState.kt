package com.meldano.feature.lifelog.presentation.model

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.meldano.common_ui.util.getLastPrimeOrZero
import com.meldano.feature.lifelog.data.dto.Weight
import com.meldano.feature.lifelog.data.dto.WeightRecordRequest
import java.time.Instant

/**
 * 인풋 필드를 쉽게 구현하기 위해 소수점 한자리까지 표현 가능한 Float을
 * 정수와 소수점 자리의 조합으로 구성하된 두 Int 타입의 필드로 분리 관리한다.
 *
 * @property isFromSpeech 음성 인식으로부터 기본값 설정된 체중 기록 여부
 * @property isFromVision 컴퓨터 비전으로부터 기본값 설정된 체중 기록 여부
 */
class RecordWeightState(
    weight: Float,
    val isFromSpeech: Boolean = false,
    val isFromVision: Boolean = false,
) {
    /**
     * Defaults to the creation time; toState replaces it with the record's measuredAt.
     */
    private val dateState: MutableLongState = mutableLongStateOf(
        System.currentTimeMillis()
    )
    var date: Long
        get() = dateState.longValue
        set(value) { dateState.longValue = value }

    var weightInput by mutableStateOf(separateToWeightInput(weight))
    var pghdImage by mutableStateOf(PghdImageState())
    var memo by mutableStateOf("")

    /**
     * WeightInput(72, 5) gives 72 + 5 / 10f = 72.5; a decimalPart of 10 or more spills into the
     * integer part.
     */
    private fun combineToFloat(weightInput: WeightInput): Float =
        weightInput.intPart + weightInput.decimalPart / 10f

    /**
     * toInt truncates toward zero, so the integer part never rounds up.
     */
    private fun separateToWeightInput(weight: Float): WeightInput =
        WeightInput(weight.toInt(), weight.getLastPrimeOrZero())

    /**
     * The date goes out as an ISO-8601 UTC instant string from Instant.toString.
     */
    fun toRequest(isModify: Boolean): WeightRecordRequest =
        WeightRecordRequest(
            measuredAt = Instant.ofEpochMilli(date).toString(),
            weight = Weight(
                value = combineToFloat(weightInput)
            ),
            memo = memo,
            deleteImage = pghdImage.isDeleteImage(isModify)
        )

    data class WeightInput(
        val intPart: Int,
        val decimalPart: Int
    )
}
