/*
 * Receives device events through the SDK callback interface and republishes them as read-only
 * StateFlows for collectors elsewhere. Each callback first logs its batch. Injection timestamps in
 * that log are converted from UTC seconds to a local date-time, and a null timestamp is printed as
 * null. All injections are accumulated in one flow, while every other flow holds only the latest
 * batch. Each callback except updatedErrors also asks the cap manager to fetch smart caps again,
 * so injection and error events are followed by a refresh of the cap list.
 */
package com.meldano.feature.smartcap.mallya

import com.dortaria.alibidm.callback_in.IALiBiDMEventsCallback
import com.dortaria.alibidm.event.DeviceError
import com.dortaria.alibidm.event.Injection
import com.meldano.feature.smartcap.manager.MallyaCapSdkManager
import com.meldano.foundation.analytics.logging
import com.meldano.global.data.extension.millisToLocalDateTime
import com.meldano.global.data.extension.secondsToMillis
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.updateAndGet

internal class MallyaEventCallbackImpl(
    private val mallyaCapManager: MallyaCapSdkManager,
) : IALiBiDMEventsCallback {

    /**
     * Running total of every batch passed to newInjections for the life of this instance. It is
     * never cleared here, and duplicates are kept if the same injection arrives twice.
     */
    private val _injectionsFlow = MutableStateFlow<List<Injection>>(emptyList())
    val injectionsFlow = _injectionsFlow.asStateFlow()

    /**
     * Holds only the most recent newInjections batch, replaced on each call.
     */
    private val _newInjectionsFlow = MutableStateFlow<List<Injection>>(emptyList())
    val newInjectionsFlow = _newInjectionsFlow.asStateFlow()

    /**
     * Latest batch from drugUpdatedInjections, replaced rather than merged with earlier ones.
     */
    private val _drugUpdatedInjections = MutableStateFlow<List<Injection>>(emptyList())
    val drugUpdatedInjections = _drugUpdatedInjections.asStateFlow()

    /**
     * These are StateFlows, so a list equal to the current value is conflated. Collectors are not
     * notified of a repeated identical batch.
     */
    private val _newErrorsFlow = MutableStateFlow<List<DeviceError>>(emptyList())
    val newErrorsFlow = _newErrorsFlow.asStateFlow()

    private val _updatedErrorsFlow = MutableStateFlow<List<DeviceError>>(emptyList())
    val updatedErrorsFlow = _updatedErrorsFlow.asStateFlow()

    override fun drugUpdatedInjections(injections: List<Injection>) {
        logging(
            TAG,
            "drugUpdatedInjections() size(${injections.size})" +
                "\ninjections = ${
                    injections.joinToString(
                        transform = { injection ->
                            val injectionLocalDateTime = injection.utcTimestamp?.let {
                                it.secondsToMillis().millisToLocalDateTime()
                            }
                            "mountingId(${injection.mounting?.mountingID?.value}) drug(${injection.mounting?.drug?.name})" +
                                " duid(${injection.duid.duid}) dose(${injection.doseSet()})" +
                                " timestamp($injectionLocalDateTime)"
                        },
                    )
                }",
        )
        // updateAndGet acts here as an atomic set: the previous list is ignored and the returned
        // value is discarded.
        _drugUpdatedInjections.updateAndGet {
            injections
        }
        // The refetch starts only after the flow already holds the new batch.
        mallyaCapManager.fetchSmartCaps()
    }

    override fun newErrors(errors: List<DeviceError>) {
        logging(TAG, "newErrors() items size = ${errors.size}")
        mallyaCapManager.fetchSmartCaps()
        // tryEmit on a MutableStateFlow always succeeds. Here the refetch is started before the
        // errors are published, the reverse of the injection callbacks.
        _newErrorsFlow.tryEmit(errors)
    }

    override fun newInjections(injections: List<Injection>) {
        logging(
            TAG,
            "newInjections() items size = ${injections.size}" +
                "\ninjections = ${
                    injections.joinToString(
                        transform = { injection ->
                            val injectionLocalDateTime = injection.utcTimestamp?.let {
                                it.secondsToMillis().millisToLocalDateTime()
                            }
                            "mountingId(${injection.mounting?.mountingID?.value}) drug(${injection.mounting?.drug?.name})" +
                                " duid(${injection.duid.duid}) dose(${injection.doseSet()})" +
                                " timestamp($injectionLocalDateTime)"
                        },
                    )
                }",
        )
        // Accumulate every injection received so far
        _injectionsFlow.updateAndGet {
            // Builds a new list from the old value plus the batch, so the StateFlow receives a
            // fresh value. For example, a current value of [a, b] and a batch [c] give [a, b, c].
            // An empty batch gives a list equal to the old one, which collectors are not notified
            // about.
            mutableListOf<Injection>().apply {
                addAll(it)
                addAll(injections)
            }
        }
        // Unlike the accumulated flow, this keeps just the incoming batch.
        _newInjectionsFlow.updateAndGet {
            injections
        }
        mallyaCapManager.fetchSmartCaps()
    }

    override fun updatedErrors(errors: List<DeviceError>) {
        logging(
            TAG,
            "updatedErrors() size(${errors.size}) errors = ${
                errors.joinToString(
                    transform = { deviceError ->
                        "eventStatus(${deviceError.eventStatus.name}) errorCode(${deviceError.errorCode}" +
                            "} errorType(${deviceError.errorType})"
                    },
                )
            }",
        )
        // This is the only callback that publishes without refetching smart caps.
        _updatedErrorsFlow.tryEmit(errors)
    }

    override fun updatedInjections(injections: List<Injection>) {
        logging(
            TAG,
            "updatedInjections() size(${injections.size})" +
                "\ninjections = ${
                    injections.joinToString(
                        transform = { injection ->
                            val injectionLocalDateTime = injection.utcTimestamp?.let {
                                it.secondsToMillis().millisToLocalDateTime()
                            }
                            "mountingId(${injection.mounting?.mountingID?.value}) drug(${injection.mounting?.drug?.name})" +
                                " duid(${injection.duid.duid}) dose(${injection.doseSet()})" +
                                " timestamp($injectionLocalDateTime)"
                        },
                    )
                }",
        )
        // Updated injections are only logged and trigger a refetch; none of the flows change for
        // them.
        mallyaCapManager.fetchSmartCaps()
    }

    companion object {
        /**
         * Log tag shared by every callback in this class.
         */
        private const val TAG = "debug_mallya_event_callback"
    }
}
