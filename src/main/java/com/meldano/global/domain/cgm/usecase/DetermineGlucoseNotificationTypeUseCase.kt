package com.meldano.global.domain.cgm.usecase

import com.meldano.foundation.notification.datasource.NotificationLocalDataSource
import com.meldano.global.data.cgm.datasource.GlucoseNotificationLocalDataSource
import com.meldano.global.data.cgm.model.CgmReading
import com.meldano.global.data.cgm.model.GlucoseType
import com.meldano.global.data.repository.CgmRepository
import com.meldano.global.domain.cgm.model.GlucoseNotificationType
import com.meldano.global.domain.cgm.model.toNotificationType
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.max

@Suppress("MagicNumber")
class DetermineGlucoseNotificationTypeUseCase @Inject constructor(
    private val settings: NotificationLocalDataSource,
    private val glucoseNotiLocalDataSource: GlucoseNotificationLocalDataSource,
    private val cgmRepository: CgmRepository,
) {
    /**
     * 유효성 체크가 완료된 CgmReading 이 들어온다고 가정한다.
     */
    suspend fun determineNotificationType(cgmReading: CgmReading): GlucoseNotificationType? {
        val glucoseValue = cgmReading.glucose.value

        val glucoseType = getGlucoseType(glucoseValue)
            ?: return null // 설정된 CGM 플래그마다 다른 혈당 타입이 리턴되고 이걸로 분기한다.

        val measuredAtMillis = cgmReading.measuredAt.time

        // 혈당 알림을 위한 시간 간격
        val intervalMillis = getIntervalMillis(glucoseType)
            ?: return null // 설정된 CGM 플래그마다 시간이 리턴된다.

        // The lookback window runs from intervalMillis before this reading up to 1 ms before it,
        // so a 15-minute interval covers the previous 900000 ms and leaves the current reading
        // out.
        val previousIntervalFromMillis = measuredAtMillis - intervalMillis
        /** 현재 시점 기준 이전 소급 데이터 */
        val previousIntervalCgmReadings = cgmRepository.getCgmReadings(
            fromInMs = previousIntervalFromMillis,
            toInMs = measuredAtMillis - 1L, // 현재 cgm이 중복으로 포함하지 않도록 -1 처리
        ).sortedBy { it.measuredAt }

        /** 이전 소급 데이터의 첫 번째 CGM */
        val previousCgmReading: CgmReading? = previousIntervalCgmReadings.firstOrNull()

        val previousFirstMeasuredAt: Long? = previousCgmReading?.measuredAt?.time

        /** 이전 소급 정보들에 포함된 혈당 타입 리스트 */
        val previousIntervalGlucoseTypes: List<GlucoseType?> = previousIntervalCgmReadings
            .map { getGlucoseType(it.glucose.value) }

        /** 현재 데이터를 알림에 사용할지 다시 검토한다. */
        if (glucoseType == GlucoseType.LOW_SOON) {
            val intervalMinutes = intervalMillis.millisToMinutes()
            return getLowSoonGlucoseNotificationType(
                glucoseValue = glucoseValue,
                measuredAt = measuredAtMillis,
                intervalMinutes = intervalMinutes,
                previousIntervalGlucoseTypes = previousIntervalGlucoseTypes,
                previousIntervalCgmReadings = previousIntervalCgmReadings,
            )
        } else {
            val isContinuous =
                isContinuity(
                    glucoseType = glucoseType,
                    intervalFromMillis = previousIntervalFromMillis,
                    previousFirstMeasuredAt = previousFirstMeasuredAt,
                    previousIntervalGlucoseTypes = previousIntervalGlucoseTypes,
                )
            return if (!isContinuous) {
                /**
                 * 이전 소급 정보에 같은 혈당 타입이 있다면, 알림을 노출하지 않는다.
                 */
                if (previousIntervalGlucoseTypes.any { it == glucoseType }) {
                    return null
                }
                glucoseType.toNotificationType()
            } else {
                // 다음 주기를 사용하기 위해 현재 시간을 갱신 해준다.
                glucoseNotiLocalDataSource.setLastContinuityMeasuredAt(glucoseType, measuredAtMillis)
                glucoseType.toNotificationType(continuity = true)
            }
        }
    }

    /**
     * 저혈당 예정 알림이 발생하는 조건은,
     * 1. 마지막 노출된 알림과 현재 알림 값의 시간 차이(개인 설정 = n 분)
     * 2. (연속성이 있는 알림이라면) 이전 소급 값과 현재값의 시간 차이를 계산하여 발생시킨다.
     */
    private suspend fun getLowSoonGlucoseNotificationType(
        glucoseValue: Float,
        measuredAt: Long,
        intervalMinutes: Int,
        previousIntervalGlucoseTypes: List<GlucoseType?>,
        previousIntervalCgmReadings: List<CgmReading>,
    ): GlucoseNotificationType? {
        val nowMinutes = measuredAt.millisToMinutes()

        /** 마지막으로 노출된 저혈당 예정 알림의 측정 시간 */
        val lastSeenLowSoonNotifyMillis = glucoseNotiLocalDataSource.getLastLowSoonNotifyMeasuredAt()

        /** 연속성 기준 - 이전 알림이 발생한 시점과 현재 시점 시간 차이 */
        val timeDiffWithLastSeenLowSoonNotify =
            nowMinutes - lastSeenLowSoonNotifyMillis.millisToMinutes()

        /** 연속성 기준 - 마지막 연속 알림 시점과 현재 시점 시간 차이 */
        val lastContinuityMeasuredAt =
            glucoseNotiLocalDataSource.getLastContinuityMeasuredAt(GlucoseType.LOW_SOON)
        val timeDiffWithLastContinuity = nowMinutes - lastContinuityMeasuredAt.millisToMinutes()

        // Continuity needs exactly one full interval since the last LOW_SOON notification or the
        // last continuity notification. Minutes are truncated, so the match is on whole minutes
        // only.
        val isContinuity =
            (timeDiffWithLastSeenLowSoonNotify == intervalMinutes ||
                timeDiffWithLastContinuity == intervalMinutes) &&
                previousIntervalGlucoseTypes.all { it == GlucoseType.LOW_SOON }

        // A gap of 1 to intervalMinutes-1 minutes counts as a repeat. A gap of 0 minutes does not
        // count as a duplicate.
        val isDuplicated =
            (timeDiffWithLastSeenLowSoonNotify in 1 until intervalMinutes ||
                timeDiffWithLastContinuity in 1 until intervalMinutes) &&
                previousIntervalGlucoseTypes.all { it == GlucoseType.LOW_SOON }

        // 중복으로 발생 절대 불가
        if (isDuplicated) return null

        val glucoseValuePerMinute = settings.glucoseLowSoonNotify.glucoseValuePerMinute ?: 3 //  기준 속도

        /**
         * 기준속도 = 혈당저하변화속도 * 예정알림이 발생할 시간(n분)
            - GlucoseValuePerMinute : 혈당저하변화속도 = 분 당 감소하는 혈당량
            - intervalMinutes : n분 => 사용자가 입력한 소요 시간 값
         */
        val glucoseThreshold = glucoseValuePerMinute * intervalMinutes

        if (isContinuity) {
            // 이전 소급 값 중 최대값과 비교한다.
            val maxValue =
                previousIntervalCgmReadings.maxOfOrNull { it.glucose.value } ?: return null
            val glucoseDiff = maxValue - glucoseValue
            // The drop is measured from the highest reading in the window to the current value.
            val canSendNotification = glucoseDiff >= glucoseThreshold

            if (!canSendNotification) return null

            glucoseNotiLocalDataSource.setLastContinuityMeasuredAt(GlucoseType.LOW_SOON, measuredAt)
            return GlucoseType.LOW_SOON.toNotificationType(continuity = true)
        }

        // 첫 번째 알람 발송
        val recentCgmReading = previousIntervalCgmReadings.findLast {
            // Only a reading exactly 5 whole minutes earlier qualifies. findLast picks the latest
            // one if several match.
            nowMinutes - it.measuredAt.time.millisToMinutes() == 5
        } ?: return null // 저혈당 예정 알림은 소급이 연속성이 없기 때문에, 무조건 5분 전의 값만 가져온다.
        val glucoseDiff = recentCgmReading.glucose.value - glucoseValue
        // The first alert compares a 5-minute drop, for example 3 × 5 = 15, not the per-interval
        // threshold.
        val canSendNotification = glucoseDiff >= glucoseValuePerMinute * LOW_SOON_NOTIFY_INTERVAL_MINUTE
        // 기준속도(개인 설정 혈당변화량) 보다 크면 발송
        if (canSendNotification) {
            // This time is stored only when a first LOW_SOON alert is sent, and later continuity
            // checks are measured from it.
            glucoseNotiLocalDataSource.setLastLowSoonNotifyMeasuredAt(measuredAt)
            return GlucoseType.LOW_SOON.toNotificationType()
        }
        return null
    }

    /**
     * 사용자 설정 값을 기반으로 어떤 알림 대상 혈당 타입인지 반환한다.
     */
    private fun getGlucoseType(glucoseValue: Float): GlucoseType? {
        // The order sets priority: VERY_LOW is tested before LOW, so a value under both thresholds
        // is VERY_LOW. LOW_SOON matches on equality, while the other thresholds are strict. A null
        // setting skips its tier, and a value that matches no tier yields null, so no notification
        // is sent.
        return if (settings.glucoseVeryLowAlertValue?.let { glucoseValue < it } == true) {
            GlucoseType.VERY_LOW
        } else if (settings.glucoseLowAlertValue?.let { glucoseValue < it } == true) {
            GlucoseType.LOW
        } else if (settings.glucoseLowSoonAlertValue?.let { glucoseValue <= it } == true) {
            GlucoseType.LOW_SOON
        } else if (settings.glucoseHighAlertValue?.let { glucoseValue > it } == true) {
            GlucoseType.HIGH
        } else {
            null
        }
    }

    private fun getCompatibleTypes(glucoseType: GlucoseType): List<GlucoseType> {
        val types = mutableListOf(glucoseType)
        if (glucoseType == GlucoseType.LOW) {
            types += GlucoseType.VERY_LOW // LOW 자체는 VERY_LOW 전조 증상이므로 LOW 데이터가 VERY_LOW 변경되더라도 초기화하지 않는다.
        }
        return types
    }

    private fun getIntervalMillis(glucoseType: GlucoseType): Long? {
        return when (glucoseType) {
            GlucoseType.VERY_LOW -> settings.glucoseVeryLowNotify.interval?.minutesToMillis()
            GlucoseType.LOW -> settings.glucoseLowNotify.interval?.minutesToMillis()
            GlucoseType.HIGH -> settings.glucoseHighNotify.interval?.minutesToMillis()
            GlucoseType.LOW_SOON -> settings.glucoseLowSoonNotify.interval?.minutesToMillis()
        }
    }

    /**
     * 혈당 타입에 해당 하는 현재 시점 기준 이전 소급 정보들이 모두 혈당 타입과 일치하는지 판단한다.
     */
    private suspend fun isContinuity(
        glucoseType: GlucoseType,
        intervalFromMillis: Long,
        previousFirstMeasuredAt: Long?,
        previousIntervalGlucoseTypes: List<GlucoseType?>,
    ): Boolean {
        if (previousFirstMeasuredAt == null) return false

        // 이전에 전조 증상 데이터가 있는지 판단하고, 해당 데이터가 현재 조회 기준 안에 포함되는지 확인한다.
        // 예) 이전 전조 증상인 LOW 데이터가 10:00 분이고 이번 VERY_LOW 데이터가 10:50 분이고, 10:00 분부터 소급하면
        //    (10:50 분 기준 최대 10:00 분 까지만 소급 가능) VERY_LOW 데이터로 변경되어도 같은 이벤트라고 판단한다.
        // 데이터 사용의 우선 기준은 혈당 타입이지만 시간은 이벤트 기준.
        val lastContinuityMeasuredAt = glucoseNotiLocalDataSource.getLastContinuityMeasuredAt(glucoseType)
        val targetGlucoseTypes = getCompatibleTypes(glucoseType)

        // Continuity holds only when the window start is not earlier than both the last continuity
        // time and the first earlier reading, and every earlier reading has a compatible type. A
        // reading with no type counts as incompatible.
        return intervalFromMillis >= max(lastContinuityMeasuredAt, previousFirstMeasuredAt) &&
            previousIntervalGlucoseTypes.all { it in targetGlucoseTypes }
    }

    private fun Int.minutesToMillis(): Long =
        TimeUnit.MINUTES.toMillis(this.toLong())

    /**
     * toMinutes truncates, so 299999 ms becomes 4 minutes.
     */
    private fun Long.millisToMinutes(): Int =
        TimeUnit.MILLISECONDS.toMinutes(this).toInt()

    companion object {
        private const val LOW_SOON_NOTIFY_INTERVAL_MINUTE = 5
    }
}
