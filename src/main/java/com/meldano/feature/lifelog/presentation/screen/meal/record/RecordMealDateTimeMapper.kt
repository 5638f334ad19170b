/*
 * Adapts the view model's time formatting into a plain Long-to-String function for callers.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.record

import com.meldano.feature.lifelog.presentation.screen.DateTimeViewModel

internal fun timeStringMapper(viewModel: DateTimeViewModel): (Long) -> String =
    { viewModel.mapToTimeString(it) }
