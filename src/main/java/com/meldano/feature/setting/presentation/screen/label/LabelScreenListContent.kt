/*
 * Supplies the content of a lazy list as one item that shows the Korean label screen, handing it
 * the view model and deep-link handler. The class is itself a (LazyListScope) -> Unit, so an
 * instance can be passed straight to a lazy list's content parameter.
 */
package com.meldano.feature.setting.presentation.screen.label

import androidx.compose.foundation.lazy.LazyListScope
import com.meldano.feature.setting.presentation.viewmodel.LabelViewModel
import com.meldano.global.domain.CountryCode

class LabelScreenListContent constructor(
    private val viewModel: LabelViewModel,
    private val handleDeepLink: (String) -> Unit
) : (LazyListScope) -> Unit {

    override fun invoke(listScope: LazyListScope) {
        // Only one item is added, so all label content scrolls as one block.
        listScope.item {
            // Every country currently falls back to the Korean label content
            when(viewModel.countryCode) {
                CountryCode.KoreaTheRepublicOf -> LabelScreenContentKR(
                    handleUrl = handleDeepLink,
                    viewModel = viewModel
                )
                else -> LabelScreenContentKR(
                    handleUrl = handleDeepLink,
                    viewModel = viewModel
                )
            }
        }
    }
}
