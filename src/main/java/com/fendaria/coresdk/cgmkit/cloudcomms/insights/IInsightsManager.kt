/*
 * Declares suspending calls that fetch glucose spikes and pattern insights and update spike
 * notification settings, each giving a Result that holds either a value or a
 * SecureNetworkingResult.Error.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.insights

import com.fendaria.cgmfoundation.systemstate.Result
import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.securenetworking.SecureNetworkingResult
import com.fendaria.coresdk.cgmkit.cloudcomms.insights.models.GlucoseSpike
import com.fendaria.coresdk.cgmkit.cloudcomms.insights.models.LowPatternInsight
import com.fendaria.coresdk.cgmkit.cloudcomms.insights.models.LowPatternRequest
import com.fendaria.coresdk.cgmkit.cloudcomms.insights.models.SpikePatternInsight
import com.fendaria.coresdk.cgmkit.cloudcomms.insights.models.SpikePatternInsightRequest

interface IInsightsManager {
    /**
     * Takes no filter, so the implementation alone decides which spikes are in the array.
     */
    suspend fun getSpikes(): Result<Array<GlucoseSpike>, SecureNetworkingResult.Error>

    /**
     * The two flags are separate, so in-app and OS notifications can differ; success carries a
     * String.
     */
    suspend fun updateSpikeNotificationSettings(
        inAppNotificationsEnabled: Boolean,
        osNotificationsEnabled: Boolean
    ): Result<String, SecureNetworkingResult.Error>

    suspend fun getLowPatternInsight(request: LowPatternRequest): Result<LowPatternInsight, SecureNetworkingResult.Error>

    suspend fun getSpikePatternInsight(request: SpikePatternInsightRequest): Result<SpikePatternInsight, SecureNetworkingResult.Error>
}
