/*
 * Unregisters the CGM sensor on the server through the repository, then on the device through the
 * controller, and clears the "cgm" user attribute in analytics.
 */
package com.meldano.global.domain.cgm.usecase

import com.meldano.foundation.analytics.manager.AmplitudeManager
import com.meldano.global.data.cgm.controller.CgmController
import com.meldano.global.data.repository.CgmRepository
import javax.inject.Inject

class UnregisterUseCase @Inject internal constructor(
    private val cgmController: CgmController,
    private val cgmRepository: CgmRepository,
) {

    private suspend fun unregisterFromServer() {
        cgmRepository.unregisterFromServer()
    }

    suspend fun unregister() {
        // Server goes first: if it throws, the local unregistration and the analytics reset are
        // skipped.
        unregisterFromServer()
        unregisterFromSensor()
    }

    fun unregisterFromSensor() {
        cgmController.unregister()
        AmplitudeManager.setUserAttributes(mapOf("cgm" to ""))
    }
}
