package com.meldano.feature.community.presentation.navigation

/**
 * Optional query argument, so a bare "community" route still matches. The placeholder must stay
 * spelled as urlArg.
 */
const val communityRoute = "community?$urlArg={$urlArg}"
internal const val urlArg = "url"
