/*
 * Shows an agree-all row above one agreement row per term, and keeps a local master flag in step
 * with the terms' own checked state. The master row pushes its new value into every term. A term
 * row flips that term and recomputes the flag over the whole list. Rows whose term has a deep link
 * get a details label that forwards the link to handleDeepLink.
 */
package com.meldano.feature.setting.presentation.composable

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.common_ui.composable.model.TermsUiModel
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.design_system.widget.Agreement

@Composable
internal fun SelectAllTermsAgreement(
    terms: List<TermsUiModel>,
    handleDeepLink: (link: String) -> Unit,
) {
    // An empty list renders nothing at all.
    if (terms.isNotEmpty()) {
        // The flag is seeded once from the list because remember has no keys, so after that only
        // the two click handlers below change it.
        var isRequiredTermsAllChecked by remember {
            mutableStateOf(terms.all(TermsUiModel::isRequiredChecked))
        }

        Agreement(
            modifier = Modifier.padding(start = 16.dp, end = 16.dp),
            title = stringResource(R.string.terms_all_agree),
            checked = isRequiredTermsAllChecked,
            onCheckedChange = {
                isRequiredTermsAllChecked = !isRequiredTermsAllChecked
                terms.forEach { term ->
                    term.updateCheckedUiState(isChecked = isRequiredTermsAllChecked)
                }
            },
        )

        terms.forEach { term ->
            key(term.termsCode) {
                Agreement(
                    modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                    title = term.title,
                    more = if (term.deepLink != null) stringResource(R.string.details) else null,
                    checked = term.isCheckedUiState,
                    false,
                    onCheckedChange = {
                        term.updateCheckedUiState(isChecked = !term.isCheckedUiState)
                        isRequiredTermsAllChecked = terms.all(TermsUiModel::isRequiredChecked)
                    },
                    onClickMore = {
                        term.deepLink?.let { handleDeepLink(it) }
                    },
                )
            }
        }
    }
}

@Preview
@Composable
private fun SelectAllTermsAgreementPreview() {
    VirtualCareTheme {
    }
}
