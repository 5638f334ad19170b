/*
 * Installs SmartBgmRepositoryModule into Hilt's application-wide SingletonComponent; the empty
 * class only carries the annotation Hilt's processor reads.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    modules = "com.meldano.feature.smartbgm.data.di.SmartBgmRepositoryModule"
)
public class _com_meldano_feature_smartbgm_data_di_SmartBgmRepositoryModule {
}
