/*
 * Maps an EGV's raw rate to a trend arrow, giving None when arrows are disabled and replacing Flat
 * with FortyFiveDown while urgent low is Soon.
 */
package com.fendaria.coresdk.cgmkit.systemservice

import com.fendaria.cgmfoundation.systemstate.txsessionstate.EgvInfo
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TrendArrow
import com.fendaria.cgmfoundation.systemstate.txsessionstate.UrgentLowState
import com.fendaria.coresdk.cgmkit.dexlog.IDeveloperLogger

internal object TrendArrowBuilder {

    const val TAG = ""

    /**
     * When null, the substitution is not logged.
     */
    var devLogger: IDeveloperLogger? = null

    fun create(egvInfo: EgvInfo, urgentLowState: UrgentLowState): TrendArrow = when {
        !egvInfo.isTrendArrowEnabled -> TrendArrow.None

        else -> TrendArrow.fromInt(egvInfo.rawRate).let {
            // A flat arrow is reported as falling while an urgent low is soon
            if (it == TrendArrow.Flat && urgentLowState == UrgentLowState.Soon) {
                devLogger?.run {
                    i(TAG, "")
                }

                TrendArrow.FortyFiveDown
            } else {
                it
            }
        }
    }
}
