/*
 * Holds fixed composable lambdas built from hard-coded text, icons and a drawable, each typed with
 * the receiver its target slot expects: RowScope, BoxScope, LazyItemScope, a PagerScope taking a
 * page index, or no receiver. The object keeps no state, and every click handler is an empty
 * lambda, so composing these only draws content. Two lambdas forward to TreatmentContent and
 * NewRoutineContent so those fit a no-argument slot.
 */
package com.meldano.common_ui.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Ballot
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.material.icons.filled.Code
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Input
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme

internal object AnimatedToolbarLazyColumnComposables {
    /**
     * The RowScope receiver is what makes Modifier.weight available; the weighted spacer takes all
     * leftover width, pushing the menu button to the trailing edge.
     */
    val toolbarLambda1: @Composable RowScope.() -> Unit = @Composable {
        Icon(imageVector = Icons.Default.Input, contentDescription = null)
        // Fixed 8dp gap between icon and text; fillMaxHeight stretches it to the row's height.
        Spacer(
            modifier = Modifier
                .width(8.dp)
                .fillMaxHeight()
        )
        Text(text = "Toolbar Content", style = VCTheme.typo.body)
        Spacer(Modifier.weight(1f))
        IconButton(onClick = {}) {
            Icon(imageVector = Icons.Default.Menu, contentDescription = null)
        }
    }

    /**
     * With a BoxScope receiver and no align modifier, the single text sits at the Box's default
     * top-start position.
     */
    val toolbarLambda2: @Composable BoxScope.() -> Unit = @Composable {
        Text(text = "Toolbar Content", style = VCTheme.typo.body)
    }

    val toolbarLambda3: @Composable () -> Unit = @Composable {
        Column {
            // A plain Column composes all 15 rows at once, labelled Item 0 to Item 14, and a
            // divider follows every row, including the last.
            repeat(15) {
                ListItem(
                    headlineContent = {
                        Text(
                            "Item $it",
                            style = VCTheme.typo.title.applyLineHeight3()
                        )
                    }
                )
                HorizontalDivider(color = VCTheme.colors.m3Outline)
            }
        }
    }

    val toolbarLambda4: @Composable () -> Unit = @Composable {
        val activitySnippet =
            "를 1시간 동안 걸으셨어요!\n이제 실내로 들어가셔서\n안티-레인 셔츠"
        val delimiter = " "
        // substringBefore keeps the text before the first space, which here is "를"; if the string
        // had no space, the whole string would be returned.
        val colorSnippet = activitySnippet.substringBefore(delimiter)
        val rainySnippet =
            "를 착용하고 비 오는 날 즐거운\n산책을 즐겨보시는 건 어떨까요?"
        // highlightText is always a prefix of boldText because it is cut from it above.
        StrokeBoldText(
            regularText = rainySnippet,
            boldText = activitySnippet,
            highlightText = colorSnippet,
            strokeTextStyle = VCTheme.typo.display1
        )
    }

    val toolbarLambda5: @Composable () -> Unit = @Composable {
        // FillBounds stretches the drawable to the full 56 by 56dp square, ignoring its aspect
        // ratio, and the clip then trims it to a circle.
        ListItem(
            leadingContent = {
                Image(
                    painter = painterResource(id = R.drawable.sample),
                    contentDescription = null,
                    contentScale = ContentScale.FillBounds,
                    modifier = Modifier
                        .size(56.dp)
                        .clip(CircleShape)
                )
            },
            headlineContent = { Text(text = "Manager") },
            supportingContent = { Text(text = "Leader") }
        )
    }

    val toolbarLambda6: @Composable () -> Unit = @Composable {
        // Padding comes before fillMaxWidth, so the row spans the parent width while its content
        // gets 16dp less, and the height is fixed at 64dp.
        Row(
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .fillMaxWidth()
                .height(64.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = {}) {
                Icon(imageVector = Icons.Default.Menu, contentDescription = null)
            }
            Spacer(Modifier.width(4.dp))
            Text(text = "Toolbar Content", style = VCTheme.typo.body)
        }
    }

    /**
     * Same layout as toolbarLambda1 without the leading icon.
     */
    val toolbarLambda7: @Composable RowScope.() -> Unit = @Composable {
        Spacer(
            modifier = Modifier
                .width(8.dp)
                .fillMaxHeight()
        )
        Text(text = "Toolbar Icons", style = VCTheme.typo.body)
        Spacer(Modifier.weight(1f))
        IconButton(onClick = {}) {
            Icon(imageVector = Icons.Default.Menu, contentDescription = null)
        }
    }

    val toolbarLambda8: @Composable () -> Unit = @Composable {
        // Padding is applied outside horizontalScroll, so it stays fixed while the contents
        // scroll; rememberScrollState keeps the offset across recompositions.
        Row(
            modifier = Modifier
                .padding(start = 8.dp, end = 8.dp)
                .horizontalScroll(rememberScrollState()),
            verticalAlignment = Alignment.CenterVertically

        ) {
            // Ten identical buttons are meant to overflow the width so the scroll has something to
            // do.
            repeat(10) {
                IconButton(onClick = {}) {
                    Icon(imageVector = Icons.Default.Menu, contentDescription = null)
                }
            }
            Spacer(Modifier.width(4.dp))
            Text(text = "Toolbar Content", style = VCTheme.typo.body)
        }
    }

    /**
     * Same list as toolbarLambda3, but the item text uses the default style.
     */
    val toolbarLambda9: @Composable () -> Unit = @Composable {
        Column {
            repeat(15) {
                ListItem(
                    headlineContent = {
                        Text("Item $it")
                    }
                )
                HorizontalDivider(color = VCTheme.colors.m3Outline)
            }
        }
    }

    /**
     * Six icon buttons in two groups of three, separated by a drawn bar, with 4dp gaps between
     * neighbours and 8dp before the first.
     */
    val toolbarLambda10: @Composable RowScope.() -> Unit = @Composable {
        Spacer(Modifier.width(8.dp))
        IconButton(onClick = {}) {
            Icon(imageVector = Icons.Default.Menu, contentDescription = null)
        }
        Spacer(Modifier.width(4.dp))
        IconButton(onClick = {}) {
            Icon(imageVector = Icons.Default.Cancel, contentDescription = null)
        }
        Spacer(Modifier.width(4.dp))
        IconButton(onClick = {}) {
            Icon(imageVector = Icons.Default.Code, contentDescription = null)
        }
        Spacer(Modifier.width(4.dp))
        // A Spacer with a background draws a solid 2 by 32dp vertical line in the common black
        // color, acting as the group separator.
        Spacer(
            modifier = Modifier
                .width(2.dp)
                .height(32.dp)
                .background(VCTheme.colors.commonBlack)
        )
        Spacer(Modifier.width(4.dp))
        IconButton(onClick = {}) {
            Icon(imageVector = Icons.Default.Ballot, contentDescription = null)
        }
        Spacer(Modifier.width(4.dp))
        IconButton(onClick = {}) {
            Icon(imageVector = Icons.Default.Download, contentDescription = null)
        }
        Spacer(Modifier.width(4.dp))
        IconButton(onClick = {}) {
            Icon(imageVector = Icons.Default.Edit, contentDescription = null)
        }
    }

    val toolbarLambda11: @Composable () -> Unit = @Composable {
        TreatmentContent()
    }

    /**
     * Same text as toolbarLambda4, typed with a LazyItemScope receiver so it can be passed
     * straight as lazy-list item content.
     */
    val toolbarLambda12: @Composable LazyItemScope.() -> Unit = @Composable {
        val activitySnippet =
            "를 1시간 동안 걸으셨어요!\n이제 실내로 들어가셔서\n안티-레인 셔츠"
        // As in toolbarLambda4, this cut yields "를".
        val colorSnippet = activitySnippet.substringBefore(" ")
        val activityString =
            "를 착용하고 비 오는 날 즐거운\n산책을 즐겨보시는 건 어떨까요?"
        StrokeBoldText(
            regularText = activityString,
            boldText = activitySnippet,
            highlightText = colorSnippet,
            strokeTextStyle = VCTheme.typo.display1
        )
    }

    val toolbarLambda13: @Composable () -> Unit = @Composable {
        NewRoutineContent()
    }

    /**
     * The Int parameter is the page index, so page 3 shows "Item 3" inside a card padded by 8dp.
     */
    val toolbarLambda14: @Composable PagerScope.(Int) -> Unit = @Composable {
        Card(modifier = Modifier.padding(8.dp)) { Text(text = "Item $it") }
    }
}
