/*
 * Installs the list package's ExternalDeviceListViewModel KeyModule into Hilt's
 * ActivityRetainedComponent, matching its BindsModule entry in ViewModelComponent; the class body
 * stays empty.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.meldano.feature.smartcap.presentation.screen.list.ExternalDeviceListViewModel_HiltModules.KeyModule"
)
public class _com_meldano_feature_smartcap_presentation_screen_list_ExternalDeviceListViewModel_HiltModules_KeyModule {
}
