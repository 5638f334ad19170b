/*
 * Installs BirthDateUseCaseModule into ViewModelComponent, so its bindings serve ViewModels rather
 * than SingletonComponent, where UseCaseModule goes.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.meldano.global.domain.usecase.BirthDateUseCaseModule"
)
public class _com_meldano_global_domain_usecase_BirthDateUseCaseModule {
}
