package com.fendaria.coresdk.cgmkit.systemservice

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Filtered flow that mirrors the behaviour of [kotlinx.coroutines.flow.filter], passing on only
 * alert profile changes
 */
internal class AlertProfilesFilterFlow(
    private val upstream: Flow<SettingsChangedInfo>,
) :
    Flow<SettingsChangedInfo> {
    override suspend fun collect(collector: FlowCollector<SettingsChangedInfo>) {
        upstream.collect(AlertProfilesFilterCollector(collector))
    }
}
