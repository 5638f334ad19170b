/*
 * Declares a module-internal string constant that serves as a banner placement identifier.
 */
package com.meldano.feature.lifelog.presentation.screen.bgm

internal const val BANNER_PLACEMENT_BGM_DETAIL_BOTTOM = "BGM_DETAIL_BOTTOM"
