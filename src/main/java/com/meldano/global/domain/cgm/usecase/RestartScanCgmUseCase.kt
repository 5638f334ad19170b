/*
 * Restarts CGM monitoring by stopping the controller and starting it again in the application-wide
 * coroutine scope.
 */
package com.meldano.global.domain.cgm.usecase

import com.meldano.global.data.cgm.controller.CgmController
import com.meldano.global.data.di.ApplicationScope
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

class RestartScanCgmUseCase @Inject constructor(
    @ApplicationScope private val coroutineScope: CoroutineScope,
    private val cgmController: CgmController
) {

    private val tag = RestartScanCgmUseCase::class.java.simpleName

    fun restart() {
        Timber.tag(tag).d("restart() sensor")
        cgmController.stopMonitoring()
        // Monitoring is started in the injected application scope, not a scope owned by the
        // caller.
        cgmController.startMonitoring(coroutineScope)
    }
}
