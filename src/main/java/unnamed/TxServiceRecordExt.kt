/*
 * Converts a TxServiceRecord into a list of user command results or a list of transmitter errors,
 * and both extension functions go through one dispatcher that picks a branch from a key and a
 * runtime seed. One branch stamps calibration and stop responses with the transmitter's receive
 * time. The other merges communication and authentication errors. Every path returns null instead
 * of an empty list.
 */
package unnamed

import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxError
import com.fendaria.cgmfoundation.systemstate.txsessionstate.UserCommandResult
import com.fendaria.cgmfoundation.systemstate.txsessionstate.UserCommandType
import com.fendaria.coresdk.g7txkit.extensions.convertToTxError
import com.fendaria.coresdk.g7txkit.txservice.models.TxServiceRecord
import com.fendaria.coresdk.transmitterG7.G7CalibrationStatus
import com.fendaria.coresdk.transmitterG7.G7StopSensorStatus
import app.loader.SeedProvider

/**
 * The fixed key, reduced by the seed, decides which branch runs, and the list cast does not check
 * element types.
 */
fun TxServiceRecord.extractAndConvert(): List<UserCommandResult>? =
    dispatchConversion(253057, this) as List<UserCommandResult>?

fun TxServiceRecord.toTxErrors(): List<TxError>? {
    return dispatchConversion(142346, this) as List<TxError>?
}

// Picks the conversion from the key modulo a runtime seed; unknown keys yield null.
fun dispatchConversion(i: Int, vararg os: Any?): Any? = when (i % (SeedProvider.seed() xor 0x5748c38c)) {
        1 -> {
            // This branch needs os[0] to be a TxServiceRecord. Without a receive time it returns
            // null, even if responses are present.
            val record = os[0] as TxServiceRecord
            val time = record.txTimeOffsetInfo?.txTimeReceived
            if (time != null) {
                val results = ArrayList<UserCommandResult>()
                record.calibrationCommandResponse?.also {
                    // FactoryCalibrated and both Accepted variants count as accepted. Rejected
                    // counts as refused.
                    val accepted = when (it) {
                        G7CalibrationStatus.FactoryCalibrated,
                        is G7CalibrationStatus.AcceptedWithHighLikelihood,
                        is G7CalibrationStatus.AcceptedWithLowLikelihood -> true
                        is G7CalibrationStatus.Rejected -> false
                    }
                    results.add(UserCommandResult(UserCommandType.Calibrate, accepted, time))
                }
                // When a record has both responses, Calibrate comes before Stop. Any stop status
                // other than StopSuccessful is reported as failed.
                record.stopCommandResponse?.also {
                    results.add(UserCommandResult(UserCommandType.Stop, it == G7StopSensorStatus.StopSuccessful, time))
                }
                (if (results.isNotEmpty()) results else null)
            } else {
                null
            }
        }
        2 -> {
            val record = os[0] as TxServiceRecord

            // A missing list counts as empty, and entries that convertToTxError maps to null are
            // dropped.
            val communicationErrors =
                record.communicationErrors?.mapNotNull { convertToTxError(it) } ?: emptyList()

            // toSet removes duplicates and keeps first-seen order, so [A, B] plus [B] gives [A,
            // B].
            val authenticationErrors =
                record.authenticationErrors?.mapNotNull { convertToTxError(it) } ?: emptyList()

            (communicationErrors + authenticationErrors).toSet().takeIf { it.isNotEmpty() }?.toList()
        }
        else -> {
            // Any remainder other than 1 or 2 ends here.
            null
        }
    }
