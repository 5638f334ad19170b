/*
 * Empty marker class; its annotation tells Hilt to install the ChatBotViewModel KeyModule into
 * ActivityRetainedComponent during module aggregation.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.meldano.feature.community.presentation.chat.ChatBotViewModel_HiltModules.KeyModule"
)
public class _com_meldano_feature_community_presentation_chat_ChatBotViewModel_HiltModules_KeyModule {
}
