/*
 * Holds two stored composable lambdas that each render an agreement checkbox. Each keeps its own
 * checked flag in remembered state, so a tap toggles it locally and nothing outside the lambda
 * reads it.
 */
package com.meldano.common_ui.design_system.widget

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier

internal object ComposableSingletonsAgreeKt {
    /**
     * The flag starts false and survives recomposition through remember. onCheckedChange writes
     * the new value back, and that write is what makes the checkbox visibly flip.
     */
    @Suppress("ktlint")
    val lambda1: @Composable () -> Unit = {
        var checked by remember { mutableStateOf(false) }
        Agreement(
            modifier = Modifier.fillMaxWidth(),
            title = "[필수] 개인정보 수집 이용 동의",
            more = "보기",
            checked = checked,
            onCheckedChange = {
                checked = it
            },
        )
    }

    /**
     * Follows the same local-state pattern for the select-all variant. Toggling it changes only
     * allChecked; no other agreement's state is touched.
     */
    @Suppress("ktlint")
    val lambda2: @Composable () -> Unit = {
        var allChecked by remember { mutableStateOf(false) }
        SelectAllTermsAgreement(
            title = "모두 확인, 동의합니다",
            checked = allChecked,
            modifier = Modifier.fillMaxWidth(),
            onCheckedChange = {
                allChecked = it
            },
        )
    }
}
