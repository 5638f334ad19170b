/*
 * Installs RefreshViewModel's KeyModule into ActivityRetainedComponent, paired with the
 * BindsModule placed on ViewModelComponent.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.meldano.global.domain.RefreshViewModel_HiltModules.KeyModule"
)
public class _com_meldano_global_domain_RefreshViewModel_HiltModules_KeyModule {
}
