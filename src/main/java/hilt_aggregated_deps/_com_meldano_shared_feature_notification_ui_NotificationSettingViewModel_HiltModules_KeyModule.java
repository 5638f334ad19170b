/*
 * Installs NotificationSettingViewModel's KeyModule into ActivityRetainedComponent, the parent of
 * the ViewModelComponent that holds its BindsModule.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.meldano.shared_feature.notification.ui.NotificationSettingViewModel_HiltModules.KeyModule"
)
public class _com_meldano_shared_feature_notification_ui_NotificationSettingViewModel_HiltModules_KeyModule {
}
