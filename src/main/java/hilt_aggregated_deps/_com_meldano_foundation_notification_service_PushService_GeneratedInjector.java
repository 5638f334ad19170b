/*
 * Adds PushService_GeneratedInjector as an entry point of ServiceComponent, so that component
 * exposes the push service's injection method.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ServiceComponent",
    entryPoints = "com.meldano.foundation.notification.service.PushService_GeneratedInjector"
)
public class _com_meldano_foundation_notification_service_PushService_GeneratedInjector {
}
