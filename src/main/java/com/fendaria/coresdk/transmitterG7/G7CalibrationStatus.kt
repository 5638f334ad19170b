package com.fendaria.coresdk.transmitterG7

// Missing from the first commit: written from its callers. The transmitter's answer to a calibration: a primary
// status and, for the accepted and rejected ones, a secondary status. The wire numbering is not in the first commit;
// the values follow the declaration order.
sealed class G7CalibrationStatus(val value: Int) {

    enum class HighSecondary(val value: Int) { AcceptedWithHighResponse(0), Error0(1), Error1(2) }

    enum class LowSecondary(val value: Int) { AcceptedWithLowResponse(0), Error0(1), Error1(2) }

    enum class RejectedSecondary(val value: Int) {
        Unspecified(0), AlreadyEntered(1), CalboundFailed(2), Disabled(3), NotPermitted(4), Duplicate(5),
        EarlierThanSessionStart(6), ExtremeOutlier(7), OutsideOfRange(8), Stale(9), TimestampInFuture(10),
        NotInOrder(11)
    }

    object FactoryCalibrated : G7CalibrationStatus(0)
    data class AcceptedWithHighLikelihood(val secondary: HighSecondary) : G7CalibrationStatus(1)
    data class AcceptedWithLowLikelihood(val secondary: LowSecondary) : G7CalibrationStatus(2)
    data class Rejected(val secondary: RejectedSecondary) : G7CalibrationStatus(3)

    companion object {
        // Null when the status or its secondary is not a known value.
        fun fromCalibrationStatusResult(status: UByte, secondary: UByte): G7CalibrationStatus? {
            val second = secondary.toInt()
            return when (status.toInt()) {
                0 -> FactoryCalibrated
                1 -> HighSecondary.entries.firstOrNull { it.value == second }?.let { AcceptedWithHighLikelihood(it) }
                2 -> LowSecondary.entries.firstOrNull { it.value == second }?.let { AcceptedWithLowLikelihood(it) }
                3 -> RejectedSecondary.entries.firstOrNull { it.value == second }?.let { Rejected(it) }
                else -> null
            }
        }
    }
}
