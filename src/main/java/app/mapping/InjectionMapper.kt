/*
 * Wraps core injection messages as Injection objects, each bound to the given executor.
 */
package app.mapping

import com.dortaria.alibidm.event.Injection
import com.dortaria.alibidm.internal.proto.EasylogSdkCore
import events.InjectionEvent
import java.util.concurrent.ExecutorService

/**
 * Keeps list order; an empty list gives an empty result.
 */
fun EasylogSdkCore.PROTOInjectionList.toInjectionList(sdkExecutor: ExecutorService): List<Injection> {
    return injectionsList.map { it.toInjection(sdkExecutor) }
}

fun EasylogSdkCore.PROTOInjection.toInjection(sdkExecutor: ExecutorService): Injection {
    return InjectionEvent(this, sdkExecutor)
}
