/*
 * Registers NotificationServiceModule, from the notification service package, for installation
 * into SingletonComponent during Hilt's aggregation.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    modules = "com.meldano.foundation.notification.service.NotificationServiceModule"
)
public class _com_meldano_foundation_notification_service_NotificationServiceModule {
}
