/*
 * Creates the time provider service by passing the repository, the base URL (which may be null),
 * the coroutine scope and the tick time provider unchanged to TimeProviderService.create, in the
 * order that call takes.
 */
package com.fendaria.coresdk.cgmkit.timeintegration

import com.fendaria.coresdk.cgmkit.cloudcomms.timeprovider.TimeProviderService
import com.fendaria.coresdk.cgmkit.cloudcomms.timeprovider.ticktimes.ITxTickTimeProvider
import com.fendaria.coresdk.cgmkit.persistence.repositories.TimeProviderRepository
import kotlinx.coroutines.CoroutineScope

object TimeIntegration {
    suspend fun createTimeProvider(
        timeProviderRepository: TimeProviderRepository,
        baseUrl: String?,
        scope: CoroutineScope,
        txTickTimeProvider: ITxTickTimeProvider
    ): TimeProviderService = TimeProviderService.create(baseUrl, timeProviderRepository, scope, txTickTimeProvider)
}
