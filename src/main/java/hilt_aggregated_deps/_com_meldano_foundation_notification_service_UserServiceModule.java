/*
 * Registers the notification package's UserServiceModule into SingletonComponent; a module with
 * the same simple name in another package is registered separately.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    modules = "com.meldano.foundation.notification.service.UserServiceModule"
)
public class _com_meldano_foundation_notification_service_UserServiceModule {
}
