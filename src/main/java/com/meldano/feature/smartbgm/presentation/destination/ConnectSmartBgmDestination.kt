package com.meldano.feature.smartbgm.presentation.destination

/**
 * Argument key for the chosen model name carried in the connect route.
 */
const val argSelectedModelName = "selectedModelName"
