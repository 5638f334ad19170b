package com.meldano.feature.community.presentation.navigation

/**
 * Key for the shareJsonStr argument; setter and reader must both use it.
 */
internal const val shareJsonStrArg = "shareJsonStr"
const val communityWriteRoute = "write"
