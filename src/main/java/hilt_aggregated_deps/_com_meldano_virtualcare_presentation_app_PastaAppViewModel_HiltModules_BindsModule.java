/*
 * Marker that Hilt's aggregation reads to install PastaAppViewModel's binds module into the
 * ViewModel component.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.meldano.virtualcare.presentation.app.PastaAppViewModel_HiltModules.BindsModule"
)
public class _com_meldano_virtualcare_presentation_app_PastaAppViewModel_HiltModules_BindsModule {
}
