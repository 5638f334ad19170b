/*
 * Supplies preview inputs for a hospital group alarm item, built from one sample state with only
 * the new flag and unread count varied.
 */
package com.meldano.feature.diary.presentation.screen.alarmcenter

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.meldano.feature.diary.presentation.model.AlarmState
import com.meldano.global.data.alarm.model.AlarmType

private class HospitalGroupProvider : PreviewParameterProvider<AlarmState.HospitalGroup> {

    val alarmState = AlarmState.HospitalGroup(
        id = 0L,
        type = AlarmType.HOSPITAL,
        title = "가나다의원 공지",
        content = "김춘식의 새로운 공지가 있습니다.",
        icon = "",
        isNew = true,
        count = 1,
        time = "05.13 오후 1:25",
    )

    /**
     * Three cases: new with one unread, new with three, and read with zero.
     */
    override val values = sequenceOf(
        alarmState.copy(isNew = true, count = 1),
        alarmState.copy(isNew = true, count = 3),
        alarmState.copy(isNew = false, count = 0)
    )
}
