/*
 * Finds Wear OS nodes that advertise a named capability, and creates Wearable API clients through
 * one reified helper. Capability lookups get a CapabilityClient from that helper, await its task
 * and turn any failure or null into an empty set, so callers get "no nodes" instead of an
 * exception. Failures to create a client are logged and sent as an analytics debug event.
 */
package com.meldano.foundation.wearable

import android.content.Context
import com.google.android.gms.common.api.GoogleApi
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.NodeClient
import com.google.android.gms.wearable.Wearable
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType
import kotlinx.coroutines.tasks.await
import timber.log.Timber

private const val TAG = "WearableCapability"

private suspend fun Context.getCapabilityNodes(
    capability: String,
): Set<Node> {
    // Any error thrown while awaiting is caught here and gives an empty set; a null client gives
    // empty through orEmpty.
    return runCatching {
        getWearableClient<CapabilityClient>()
            ?.getCapability(capability, CapabilityClient.FILTER_ALL)
            ?.await()
            ?.nodes
            .also { Timber.tag(TAG).d("$capability nodes: $it") }
            .orEmpty()
    }.getOrElse { emptySet() }
}

suspend fun Context.getPastaMobileNodeIds(): List<String> {
    // Empty when no node advertises the capability or the lookup fails.
    return getCapabilityNodes("pasta-mobile").map(Node::getId)
}

@Suppress("IMPLICIT_CAST_TO_ANY")
inline fun <reified T : GoogleApi<Wearable.WearableOptions>> Context.getWearableClient(): T? {
    return runCatching {
        // Only these four client types are supported; any other T throws, which is reported below
        // and returns null.
        when (T::class) {
            NodeClient::class -> Wearable.getNodeClient(this)
            CapabilityClient::class -> Wearable.getCapabilityClient(this)
            MessageClient::class -> Wearable.getMessageClient(this)
            DataClient::class -> Wearable.getDataClient(this)
            else -> throw IllegalArgumentException()
        } as T
    }
        .onFailure {
            Timber.tag("WearableClient").e(it)
            trackForEventType(
                eventType = AnalyticsEventType.debug_watch_get_wearable_client_failure,
                properties = mapOf(
                    "type" to T::class.java.simpleName,
                    "reason" to it.toString(),
                ),
            )
        }
        .getOrNull()
}

suspend fun Context.hasPastaWatch(): Boolean {
    // False either when no node has the capability or when the lookup failed.
    return getCapabilityNodes("pasta-watch").isNotEmpty()
}
