package com.fendaria.coresdk.g7txkit.txservice

import android.content.Context
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxProduct
import com.fendaria.cgmfoundation.timeprovider.ITimeProvider
import com.fendaria.coresdk.cgmkit.dexlog.IDeveloperLogger
import com.fendaria.coresdk.transmitterG7.G7Delegate
import com.fendaria.coresdk.transmitterG7.G7TxConfiguration
import com.fendaria.coresdk.transmitterG7.G7UserCommandDelegate
import com.fendaria.coresdk.transmitterG7.ITxManagerG7
import com.fendaria.coresdk.transmitterG7.TxManagerG7

/**
 * Builds the G7 transmitter manager for the service; the manager logs and reads the time through this factory
 * (DeveloperLoggerTxFactoryDelegate, SystemTimeProviderAdapter), so both follow what the factory holds.
 */
class TxManagerFactory(
    private val appContext: Context,
    var devLogger: IDeveloperLogger,
    var timeProvider: ITimeProvider
) {
    fun create(
        configuration: G7TxConfiguration,
        repository: ITxServiceRepository,
        delegate: G7Delegate,
        txServiceDelegate: G7UserCommandDelegate,
        supportedProducts: List<TxProduct>
    ): ITxManagerG7 = TxManagerG7(
        appContext,
        repository,
        configuration,
        SystemTimeProviderAdapter(this),
        delegate,
        txServiceDelegate,
        DeveloperLoggerTxFactoryDelegate(this),
        supportedProducts
    )
}
