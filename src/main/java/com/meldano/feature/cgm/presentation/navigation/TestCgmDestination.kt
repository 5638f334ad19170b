/*
 * Holds file-private key names for preset data and draw-preset arguments.
 */
package com.meldano.feature.cgm.presentation.navigation

private const val presetDataKey = "presetData"
private const val drawPresetArgsKey = "drawPresetArgs"
