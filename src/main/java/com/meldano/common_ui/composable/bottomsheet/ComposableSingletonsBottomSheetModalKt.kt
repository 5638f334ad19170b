/*
 * Builds a sample BottomSheetModal by nesting three lambdas. lambda_3 creates the modal with a
 * title, a no-op button pair and a no-op dismiss, and passes lambda_2 as content. lambda_2 draws a
 * typed header, two list items, a divider and an image above a lazy list, and each row of that
 * list is drawn by lambda_1. Every click handler does nothing.
 */
package com.meldano.common_ui.composable.bottomsheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme

import kotlin.random.Random

internal object ComposableSingletonsBottomSheetModalKt {
    /**
     * The Int parameter is the row index; it is ignored, so every row shows the same text.
     */
    @JvmField
    var lambda_1: @Composable LazyItemScope.(Int) -> Unit = {
        Text(
            text = "This is content.",
            style = VCTheme.typo.body,
            color = VCTheme.colors.onSurface0
        )
    }

    @JvmField
    var lambda_2: @Composable ColumnScope.() -> Unit = {
        ItemTypeTitle(type = "타입 제목")
        listOf("아이템1", "아이템2").forEach {
            // Random.nextBoolean is called during composition, so each recomposition may flip
            // which items appear selected.
            BottomSheetListItem(
                item = it,
                isSelected = Random.nextBoolean(),
                onItemSelected = {}
            )
        }
        HorizontalDivider()
        Column(
            modifier = Modifier.padding(horizontal = 24.dp, vertical = 16.dp).fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null contentDescription marks the image as decorative for accessibility services.
            Image(
                painter = painterResource(R.drawable.img_96_pasta),
                contentDescription = null,
            )
            Spacer(modifier = Modifier.height(12.dp))
            LazyColumn {
                // Requests three rows, indices 0 to 2, each drawn by lambda_1.
                items(3, itemContent = lambda_1)
            }
        }
    }

    /**
     * Wires lambda_2 in as content, so it runs inside the ColumnScope that BottomSheetModal
     * provides.
     */
    @JvmField
    var lambda_3: @Composable () -> Unit = {
        BottomSheetModal(
            onDismissRequest = {},
            button = BottomSheetModalButton(
                positiveButton = ButtonInfo(text = "Positive", onClick = {}),
                negativeButton = ButtonInfo(text = "Negative", onClick = {})
            ),
            title = "Bottom Sheet Modal Title",
            content = lambda_2
        )
    }
}
