/*
 * Invoking it tells the overlay-ordering view model to stop showing the coach mark.
 */
package com.meldano.feature.diary.presentation.screen

private class CoachMarkDismisser(
    private val pastaOverlayOrderingViewModel: PastaOverlayOrderingViewModel,
) : () -> Unit {
    override fun invoke() {
        pastaOverlayOrderingViewModel.updateShouldShowCoachMark(false)
    }
}
