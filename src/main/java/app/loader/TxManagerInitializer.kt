/*
 * Collects Boolean values and, on a true value, builds the service's tx manager with its factory
 * on the main dispatcher.
 */
package app.loader

import com.fendaria.coresdk.g7txkit.txservice.TxService

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

class TxManagerInitializer(
    @JvmField val service: TxService,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // Returns early on false or when hasTxManager is true, so an existing manager is left
        // untouched.
        if (value.not() || service.hasTxManager()) {
            return
        }

        withContext(Dispatchers.Main) {
            service.txManager = service.txManagerFactory.create(
                configuration = service.txConfiguration,
                repository = service.txServiceRepository,
                delegate = service.txDelegate,
                txServiceDelegate = service.txDelegate,
                supportedProducts = service.supportedProducts
            )
        }
    }
}
