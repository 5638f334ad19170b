/*
 * Tracks transmitter session states and keeps the previous one in a shared reference. On Paired it
 * logs transmitter static info with the pairing start time and the previous state. On Pairing it
 * saves a new transmitter ID to preferences and flags the static info timer.
 */
package app.loader

import android.content.SharedPreferences
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.getTxId
import com.fendaria.coresdk.cgmkit.dexlog.IDeveloperLogger
import com.fendaria.coresdk.cgmkit.eventlogger.IEventLogger
import com.fendaria.coresdk.g6txkit.eventloggerhelper.TransmitterStaticInfoTimer
import com.fendaria.coresdk.g6txkit.eventloggerhelper.logTransmitterStaticInfoAtLeastEvery24Hours
import com.fendaria.coresdk.g6txkit.txservice.TxService
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class PairingStateCollector(
    private val lastState: Ref.ObjectRef<TxState>,
    private val preferences: SharedPreferences,
    private val txService: TxService,
    private val eventLogger: IEventLogger,
    private val developerLogger: IDeveloperLogger,
) : FlowCollector<TxState> {
    override suspend fun emit(value: TxState) {
        if (value is TxState.Paired) {
            // Skipped when no earlier state was recorded, such as on the first emission.
            lastState.element?.let { state ->
                val pairingStartRecord = txService.fetchPairingStart()
                // The warning below runs when either the pairing start record or the static info
                // is null, because the inner null-safe calls then yield null.
                pairingStartRecord?.run {
                    txService.transmitterStaticInfo?.run {
                        logTransmitterStaticInfoAtLeastEvery24Hours(
                            eventLogger,
                            startTime,
                            this,
                            value.getTxId().orEmpty(),
                            state
                        )
                    }
                } ?: run {
                    developerLogger.w("".decode(), "".decode())
                }
            }
        } else if (value is TxState.Pairing) {
            "".decode().run {
                preferences.getString(this, "").also {
                    // Only a changed ID is saved and marks the timer.
                    if (value.getTxId() != it) {
                        preferences.edit().putString(this, value.getTxId()).apply()
                        TransmitterStaticInfoTimer.setTimeToSend(true)
                        value.getTxId()
                        "".decode()
                    }
                }
            }
        }
        // Stored last so the next Paired state sees the state that came before it.
        lastState.element = value
    }
}
