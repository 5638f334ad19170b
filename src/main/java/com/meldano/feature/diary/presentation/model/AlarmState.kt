package com.meldano.feature.diary.presentation.model

import com.meldano.foundation.notification.dto.GlucoseValue
import com.meldano.global.data.alarm.model.AlarmType
import com.meldano.global.data.cgm.model.CgmTrendType
import com.meldano.global.data.model.GlucoseTargetRange

/**
 * Sealed: only these three variants exist, so a `when` over AlarmState needs no else branch and
 * fails to compile when a new variant goes unhandled.
 */
sealed interface AlarmState {
    val id: Long
    val alarmType: AlarmType
    val title: String?
    val message: String
    val scheme: String

    data class HospitalGroupMessage(
        override val id: Long,
        override val alarmType: AlarmType,
        override val title: String?,
        override val message: String,
        override val scheme: String,
        val createdAt: String,
        val sendAt: String,
        val staffName: String,
        val unread: Boolean,
    ) : AlarmState

    data class HospitalGroup(
        override val id: Long,
        override val alarmType: AlarmType,
        override val title: String?,
        override val message: String,
        override val scheme: String,
        val hasUnreadMessage: Boolean,
        val unreadCount: Int,
        val receivedAt: String,
    ) : AlarmState

    /**
     * Glucose fields default to null, so a Normal alarm can be built without a reading, trend or
     * target range.
     */
    data class Normal(
        override val id: Long,
        override val alarmType: AlarmType,
        override val title: String?,
        override val message: String,
        override val scheme: String,
        val imageUrl: String?,
        val createdAt: String,
        val glucoseValue: GlucoseValue? = null,
        val glucoseTrendType: CgmTrendType? = null,
        val glucoseTargetRange: GlucoseTargetRange? = null,
    ) : AlarmState
}
