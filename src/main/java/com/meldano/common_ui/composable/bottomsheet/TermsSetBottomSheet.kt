/*
 * Shows a bottom-sheet modal where the user ticks a list of terms, then confirms or cancels. The
 * main composable keeps a local select-all flag derived from each term's isCheckedUiState. Every
 * checkbox changes terms through updateCheckedUiState and then resyncs that flag. Confirm is
 * enabled only while every term reports isRequiredChecked, and it hands the terms reporting
 * isUserSet to onUserSet. An optional plain or tag-annotated subtitle sits above the list, and
 * annotation clicks and "details" clicks send their string to handleDeepLink.
 */
package com.meldano.common_ui.composable.bottomsheet

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.common_ui.composable.model.TermsUiModel
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.design_system.widget.Agreement
import com.meldano.common_ui.design_system.widget.SelectAllTermsAgreement
import com.meldano.common_ui.webview.WebViewUrl

/**
 * Term state lives on the TermsUiModel objects the caller passes in, and this composable only
 * mutates them through updateCheckedUiState. With an empty list, every all() check is true and no
 * rows are drawn, so Confirm is enabled and sends an empty list.
 */
@Composable
fun TermsSetBottomSheet(
    title: String,
    subtitle: String? = null,
    clickableSubtitle: AnnotatedString? = null,
    clickableTextTag: String? = null,
    @StringRes allTermsAgreeText: Int = R.string.all_agree,
    terms: List<TermsUiModel>,
    handleDeepLink: (String) -> Unit,
    onUserSet: (List<TermsUiModel>) -> Unit,
    onDismiss: () -> Unit,
) {
    // Group mode needs two or more terms; with one term the select-all row is left out and
    // Agreement gets isGroupType = false.
    val isGroupType: Boolean = terms.size > 1
    // Used only by the clickable subtitle's text style; the plain subtitle keeps the default line
    // breaking.
    val customLineBreak = LineBreak(
        strategy = LineBreak.Strategy.HighQuality,
        strictness = LineBreak.Strictness.Strict,
        wordBreak = LineBreak.WordBreak.Phrase,

        )


    // Each term's checked value becomes a separate remember key, so any change to any term's state
    // seen on recomposition rebuilds the flag from scratch. For example, keys (true, false) give
    // false, and once both are true the keys change and the flag becomes true.
    var isTermsAllChecked by remember(*terms.map {
        it.isCheckedUiState
    }.toTypedArray()) {
        // all() over an empty list is true, so zero terms start with the flag set.
        mutableStateOf(terms.all { it.isCheckedUiState })
    }

    // enabled is recomputed on each recomposition, and onClick filters at click time, so both read
    // the terms' current state rather than a snapshot.
    BottomSheetModal(
        onDismissRequest = onDismiss,
        title = title,
        button = BottomSheetModalButton(
            positiveButton = ButtonInfo(
                text = stringResource(id = R.string.confirm),
                enabled = terms.all { it.isRequiredChecked },
                onClick = {
                    onUserSet(terms.filter { it.isUserSet() })
                }
            ),
            negativeButton = ButtonInfo(
                text = stringResource(id = R.string.cancel),
                onClick = onDismiss,
                enabled = true
            )
        )
    ) {
        Column(modifier = Modifier.padding(horizontal = 20.dp)) {

            // At most one subtitle is drawn: a non-blank plain subtitle wins even when a clickable
            // one is also given, and nothing is drawn when both are null or blank.
            when {
                // This non-blank check is what makes the subtitle!! below non-null.
                subtitle.isNullOrBlank().not() -> {
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = 16.dp,
                                end = 16.dp,
                                bottom = 8.dp,
                            ),
                        text = subtitle!!,
                        color = VCTheme.colors.onSurface40,
                        textAlign = TextAlign.Center,
                        style = VCTheme.typo.body,
                    )
                }

                // Both the annotated text and the tag must be non-blank, because the click handler
                // needs the tag to find any annotation.
                clickableSubtitle.isNullOrBlank().not()
                        && clickableTextTag.isNullOrBlank().not() -> {
                    // The onClick handler looks up annotations with the given tag that cover
                    // exactly the tapped character offset; taps outside an annotated range find
                    // nothing and do nothing.
                    ClickableText(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 8.dp),
                        text = clickableSubtitle!!,
                        style = VCTheme.typo.body.copy(
                            color = VCTheme.colors.onSurface0,
                            textAlign = TextAlign.Center,
                            lineBreak = customLineBreak,
                        ),
                        onClick = { offset ->
                            clickableSubtitle.getStringAnnotations(
                                tag = clickableTextTag!!,
                                start = offset,
                                end = offset
                            )
                                .firstOrNull()
                                ?.let {
                                    // Only the first matching annotation's string is forwarded,
                                    // even if ranges with the same tag overlap.
                                    handleDeepLink(it.item)
                                }
                        },
                    )
                }
            }

            // The select-all row appears only in group mode.
            if (isGroupType) {
                Spacer(Modifier.height(8.dp))
                // The handler ignores the value it receives and flips the local flag, then writes
                // the new value to every term. The flip must come first so the loop uses it. For
                // example, [true, false] with the flag false ends as [true, true] with the flag
                // true.
                SelectAllTermsAgreement(
                    title = stringResource(allTermsAgreeText),
                    checked = isTermsAllChecked,
                    onCheckedChange = {
                        isTermsAllChecked = !isTermsAllChecked
                        terms.forEach { terms ->
                            terms.updateCheckedUiState(isTermsAllChecked)
                        }
                    },
                )
            }

            // Keeps a fixed gap between the subtitle or select-all row and the first agreement
            // row.
            Spacer(Modifier.height(4.dp))

            // key() ties each row's composition to its termsCode rather than to its position in
            // the list.
            terms.forEach { term ->
                key(term.termsCode) {
                    // Clicking a row toggles only that term, then recomputes the flag from all
                    // terms. For example, unchecking one term in [true, true] clears select-all,
                    // and checking the last unchecked term sets it again.
                    Agreement(
                        title = term.title,
                        more = stringResource(R.string.details),
                        checked = term.isCheckedUiState,
                        isGroupType = isGroupType,
                        onCheckedChange = {
                            term.updateCheckedUiState(term.isCheckedUiState.not())
                            isTermsAllChecked = terms.all { it.isCheckedUiState }
                        },
                        onClickMore = {
                            term.deepLink?.run {
                                // A null deepLink makes the "details" click do nothing.
                                handleDeepLink(this)
                            }
                        }
                    )
                }
            }
            // Keeps a fixed bottom gap between the last agreement row and the sheet's buttons.
            Spacer(Modifier.height(24.dp))
        }
    }
}

/**
 * Two-term preview with no subtitle, so the select-all row shows; both entries share the same id
 * and termsCode.
 */
@Composable
@Preview
fun TermsSetBottomSheetPreview() {
    VirtualCareTheme {
        TermsSetBottomSheet(
            title = "이용 동의",
            terms = listOf(
                TermsUiModel(
                    id = 1L,
                    termsCode = "1",
                    title = "(선택) 개인정보 제3자 제공동의",
                    required = true,
                    hasAgreed = false,
                    recentVersion = 1,
                    deepLink = null,
                ),
                TermsUiModel(
                    id = 1L,
                    termsCode = "1",
                    title = "(선택) 민감정보 제3자 제공동의",
                    required = true,
                    hasAgreed = false,
                    recentVersion = 1,
                    deepLink = null,
                )
            ),
            handleDeepLink = {},
            onUserSet = {},
            onDismiss = {}
        )
    }
}

/**
 * Same two terms with a plain subtitle whose newline splits it over two lines.
 */
@Composable
@Preview
fun TermsSetBottomSheetWithSubtitlePreview() {
    VirtualCareTheme {
        TermsSetBottomSheet(
            title = "이용 동의",
            subtitle = "병원 연결을 이용하기 위해 최초 1회\n본인인증이 필요합니다.",
            terms = listOf(
                TermsUiModel(
                    id = 1L,
                    termsCode = "1",
                    title = "(선택) 개인정보 제3자 제공동의",
                    required = true,
                    hasAgreed = false,
                    recentVersion = 1,
                    deepLink = null,
                ),
                TermsUiModel(
                    id = 1L,
                    termsCode = "1",
                    title = "(선택) 민감정보 제3자 제공동의",
                    required = true,
                    hasAgreed = false,
                    recentVersion = 1,
                    deepLink = null,
                )
            ),
            handleDeepLink = {},
            onUserSet = {},
            onDismiss = {}
        )
    }
}

/**
 * Single-term preview, so the select-all row is hidden and the row is drawn with isGroupType =
 * false.
 */
@Composable
@Preview
private fun SingleTermSetBottomSheetPreview() {
    VirtualCareTheme {
        TermsSetBottomSheet(
            title = "이용 동의",
            subtitle = "병원 연결을 이용하기 위해 최초 1회\n본인인증이 필요합니다.",
            terms = listOf(
                TermsUiModel(
                    id = 1L,
                    termsCode = "1",
                    title = "개인정보 수집 및 이용 동의",
                    required = true,
                    hasAgreed = false,
                    recentVersion = 1,
                    deepLink = null,
                )
            ),
            handleDeepLink = {},
            onUserSet = {},
            onDismiss = {}
        )
    }
}

/**
 * Builds a three-part subtitle where only the middle part carries a clickable URL annotation and
 * is drawn underlined in the primary color.
 */
@Composable
@Preview
private fun ClickableSubtitleTermsSetBottomSheetPreview() {
    val mallyaTermsSubtitle: AnnotatedString = buildAnnotatedString {
        append(stringResource(R.string.mallya_terms_subtitle_1))
        // This tag must equal the clickableTextTag passed below, otherwise taps find no
        // annotation.
        pushStringAnnotation(
            tag = "mallya_terms",
            annotation = WebViewUrl.MALLYA_TERMS_NOTICE.url
        )
        withStyle(
            SpanStyle(
                color = VCTheme.colors.primary,
                textDecoration = TextDecoration.Underline,
            )
        ) {
            append(stringResource(R.string.mallya_terms_subtitle_2))
        }
        // pop() ends the annotated range, so the third segment is not clickable.
        pop()
        append(stringResource(R.string.mallya_terms_subtitle_3))
    }

    VirtualCareTheme {
        // Because no plain subtitle is given, the clickable subtitle branch is taken; it also
        // swaps in a custom select-all label.
        TermsSetBottomSheet(
            title = "이용 동의",
            clickableSubtitle = mallyaTermsSubtitle,
            clickableTextTag = "mallya_terms",
            allTermsAgreeText = R.string.mallya_terms_all_agree_title,
            terms = listOf(
                TermsUiModel(
                    id = 1L,
                    termsCode = "1",
                    title = "(선택) 개인정보 제3자 제공동의",
                    required = true,
                    hasAgreed = false,
                    recentVersion = 1,
                    deepLink = null,
                ),
                TermsUiModel(
                    id = 1L,
                    termsCode = "1",
                    title = "(선택) 민감정보 제3자 제공동의",
                    required = true,
                    hasAgreed = false,
                    recentVersion = 1,
                    deepLink = null,
                )
            ),
            handleDeepLink = {},
            onUserSet = {},
            onDismiss = {}
        )
    }
}
