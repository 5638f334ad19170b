/*
 * Supplies preview data built from one fixed sample message. The sample is emitted twice,
 * differing only in unread, so the item's highlighted and plain states can be compared side by
 * side.
 */
package com.meldano.feature.diary.presentation.screen.alarmcenter

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

import com.meldano.feature.diary.presentation.model.AlarmState
import com.meldano.global.data.alarm.model.AlarmType

internal class HospitalGroupMessageProvider :
    PreviewParameterProvider<AlarmState.HospitalGroupMessage> {
    /**
     * A long body and an empty title exercise text wrapping and the branch that skips the title.
     */
    val message = AlarmState.HospitalGroupMessage(
        id = 0,
        alarmType = AlarmType.HOSPITAL,
        message = "홍길동님 아침에 맞는 기저 인슐린 용량을 3단위 올리세요." +
            " 그리고 이것저것 하세요. 최대 1,000자까지 노출" +
            " 최대 1,000자까지 노출" +
            " 최대 1,000까지 노출",
        title = "",
        sendAt = "05.13 오후 1:25",
        createdAt = "05.13 오후 1:25",
        scheme = "",
        staffName = "김춘식",
        unread = true,
    )

    /**
     * copy keeps every other field identical, so the only difference between the two previews is
     * the unread flag.
     */
    override val values: Sequence<AlarmState.HospitalGroupMessage> = sequenceOf(
        message.copy(unread = true),
        message.copy(unread = false),
    )
}
