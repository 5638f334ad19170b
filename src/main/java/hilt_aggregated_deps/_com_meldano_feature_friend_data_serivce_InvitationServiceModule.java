/*
 * Registers InvitationServiceModule with Hilt's application-wide component.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * The empty class only carries this annotation, which Hilt reads when building components.
 */
@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    modules = "com.meldano.feature.friend.data.serivce.InvitationServiceModule"
)
public class _com_meldano_feature_friend_data_serivce_InvitationServiceModule {
}
