/*
 * Turns removeByFoodShotId into a Long callback that passes each id straight through.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.record

internal fun removeFoodShotHandler(viewModel: RecordMealViewModel): (Long) -> Unit =
    { id -> viewModel.removeByFoodShotId(id) }
