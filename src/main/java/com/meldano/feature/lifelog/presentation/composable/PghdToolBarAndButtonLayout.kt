/*
 * Builds a generic screen scaffold that shows a toolbar list with a bottom floating area, and
 * drives it from a UiState<T>. PghdToolBarAndButtonLayout checks the state separately in three
 * slots. On Success, the data goes to the toolbar share button, to the caller's list content and
 * to the bottom buttons. On Error, the list shows a fallback with a refresh action instead. Any
 * other state shows only the toolbar and the list's empty first item and trailing spacer.
 * BottomFloatingContent turns a BottomButtonType into design-system buttons, and
 * CommunityShareButton is the toolbar share icon.
 */
package com.meldano.feature.lifelog.presentation.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.common_ui.composable.AnimatedToolbarLazyColumn
import com.meldano.common_ui.design_system.model.VCButtonArgs
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.ButtonSize
import com.meldano.common_ui.design_system.widget.ButtonStyle
import com.meldano.common_ui.design_system.widget.Fallback
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.VCButton
import com.meldano.common_ui.design_system.widget.VCDualButton
import com.meldano.common_ui.design_system.widget.layout.FloatingTransparentGradientBackgroundLayout
import com.meldano.common_ui.design_system.widget.tooltip.AnchorAlign
import com.meldano.common_ui.design_system.widget.tooltip.AnchorDirection
import com.meldano.common_ui.design_system.widget.tooltip.TooltipButtonType
import com.meldano.common_ui.design_system.widget.tooltip.VCTooltip
import com.meldano.common_ui.design_system.widget.tooltip.rememberVCTooltipState
import com.meldano.common_ui.util.singleClickable

/**
 * Draws the caller's floatingContent first and then at most one action chosen by bottomButtonType,
 * so the buttons always sit below that content. The modifier is not applied to the Column. It goes
 * to the buttons themselves, and the single-button cases add fillMaxWidth. The layout calls this
 * only in the Success state and never passes a modifier, so the default is used there.
 */
@Composable
private fun BottomFloatingContent(
    bottomButtonType: BottomButtonType?,
    modifier: Modifier = Modifier,
    floatingContent: @Composable ColumnScope.() -> Unit = {},
) = Column(
    verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
) {
    floatingContent()

    // bottomButtonType is nullable, so null lands in the else branch and draws nothing, the same
    // as None. The else branch also covers any other subtype.
    when (bottomButtonType) {
        BottomButtonType.None -> {}

        is BottomButtonType.Modify -> {
            // Modify and Select differ only in their label: both are large Filled buttons spanning
            // the available width.
            VCButton(
                text = stringResource(R.string.modify),
                style = ButtonStyle.Filled,
                size = ButtonSize.Large,
                onClick = bottomButtonType.onClick,
                modifier = modifier.fillMaxWidth(),
            )
        }

        is BottomButtonType.Select -> {
            VCButton(
                text = stringResource(R.string.select),
                style = ButtonStyle.Filled,
                size = ButtonSize.Large,
                onClick = bottomButtonType.onClick,
                modifier = modifier.fillMaxWidth(),
            )
        }

        is BottomButtonType.Delete -> {
            // Delete is the only single button drawn in the Outline style.
            VCButton(
                text = stringResource(R.string.delete),
                style = ButtonStyle.Outline,
                size = ButtonSize.Large,
                onClick = bottomButtonType.onClick,
                modifier = modifier.fillMaxWidth(),
            )
        }

        is BottomButtonType.DeleteAndModify -> {
            val deleteText = stringResource(R.string.delete)
            val nextText = stringResource(R.string.modify)

            // Delete is wired as the negative action and Modify as the positive one, each
            // forwarding to its own callback from DeleteAndModify. Here the modifier is passed
            // without fillMaxWidth.
            VCDualButton(
                modifier = modifier,
                negativeText = deleteText,
                positiveText = nextText,
                onNegativeClick = bottomButtonType.onClickDelete,
                onPositiveClick = bottomButtonType.onClickModify
            )
        }

        else -> {
        }
    }
}


/**
 * A 24dp share icon tinted with onSurface0. Taps go through singleClickable and then call onClick.
 */
@Composable
internal fun CommunityShareButton(
    modifier: Modifier = Modifier, onClick: () -> Unit
) {
    Icon(
        painter = painterResource(id = R.drawable.ic_24_share),
        contentDescription = stringResource(R.string.share_button),
        tint = VCTheme.colors.onSurface0,
        modifier = modifier.size(24.dp).singleClickable { onClick() }
    )
}


/**
 * T is the Success payload type. The share button, the list content and the bottom buttons all
 * read uiState.data, so none of them appears before Success. shouldShowShareButton decides whether
 * the share icon exists, and shouldShowShareToolTip only decides whether its tooltip is shown. A
 * null navigationButton becomes NavigationButton.None, and a null onClickToolTip becomes a no-op.
 * For example, in a loading state the screen shows the title and navigation button but no share
 * icon, no bottom buttons and no list content.
 */
@Composable
fun <T> PghdToolBarAndButtonLayout(
    title: String,
    uiState: UiState<T>,
    modifier: Modifier = Modifier,
    contentHorizontalPadding: Dp = 16.dp,
    shouldShowShareButton: Boolean = true,
    shouldShowShareToolTip: Boolean = false,
    navigationButton: NavigationButton? = NavigationButton.Back,
    bottomButtonType: BottomButtonType? = BottomButtonType.None,
    onNavigationClick: () -> Unit,
    onRefresh: () -> Unit,
    onClickCommunityShare: (T) -> Unit,
    onClickToolTip: (() -> Unit)? = {},
    floatingContent: @Composable ColumnScope.() -> Unit = {},
    content: @Composable ColumnScope.(T) -> Unit = {},
) {
    // The content lambda receives htmlThickness from the floating layout. It is used only in the
    // trailing spacer, so the list's end grows with that value.
    FloatingTransparentGradientBackgroundLayout(
        modifier = modifier,
        floatingContent = {
            if (uiState is UiState.Success) {
                // The floating slot stays empty in every non-Success state, so the caller's
                // floatingContent is hidden there too, not just the buttons.
                BottomFloatingContent(
                    bottomButtonType = bottomButtonType, floatingContent = floatingContent
                )
            }
        },
        content = { htmlThickness ->

            AnimatedToolbarLazyColumn(modifier = Modifier.fillMaxSize(),
                                      rememberLazyListState(),
                                      onNavigationClick = onNavigationClick,
                                      title = title,
                                      trailing = {
                                          if (uiState is UiState.Success && shouldShowShareButton) {
                                              // The tooltip wraps the share icon. A click hands
                                              // the current uiState.data, smart-cast by the
                                              // Success check, to onClickCommunityShare. The
                                              // tooltip points up, is aligned to the end and is
                                              // anchored at the bottom-end, offset by 13dp and
                                              // 20dp, with no tooltip button.
                                              VCTooltip(
                                                  content = {
                                                      CommunityShareButton(
                                                          onClick = {
                                                              onClickCommunityShare(uiState.data)
                                                          })
                                                  },
                                                  state = rememberVCTooltipState(
                                                      text = stringResource(R.string.share_community_tooltip),
                                                      anchorDirection = AnchorDirection.UP,
                                                      align = AnchorAlign.END,
                                                      anchorAlignment = Alignment.BottomEnd,
                                                      anchorOffset = DpOffset(13.dp, 20.dp),
                                                      tooltipButtonType = TooltipButtonType.NONE,
                                                  ),
                                                  showTooltip = shouldShowShareToolTip,
                                                  onClick = onClickToolTip ?: {}
                                              )
                                          }
                                      },
                                      navigationButton = navigationButton ?: NavigationButton.None,
                                      content = {
                                          item { }
                                          if (uiState is UiState.Success) {
                                              // The caller's content is composed as one lazy item
                                              // inside a Column padded by
                                              // contentHorizontalPadding, so it is laid out as a
                                              // single block rather than lazily per row. An empty
                                              // item always precedes it.
                                              item {
                                                  Column(
                                                      modifier = Modifier.padding(
                                                          horizontal = contentHorizontalPadding
                                                      ),
                                                      verticalArrangement = Arrangement.Top,
                                                      horizontalAlignment = Alignment.Start
                                                  ) {
                                                      content(uiState.data)
                                                  }
                                              }
                                          } else if (uiState is UiState.Error) {
                                              // The error fallback ignores
                                              // contentHorizontalPadding and uses a fixed 16dp
                                              // horizontally plus 204dp from the top. A null
                                              // message gives an empty title. Its single small
                                              // Outline button calls onRefresh.
                                              item {
                                                  Fallback(modifier = Modifier
                                                      .padding(horizontal = 16.dp)
                                                      .padding(top = 204.dp),
                                                           title = uiState.message ?: "",
                                                           buttons = listOf(
                                                               VCButtonArgs(
                                                                   text = stringResource(R.string.refresh),
                                                                   style = ButtonStyle.Outline,
                                                                   size = ButtonSize.Small,
                                                                   onClick = onRefresh
                                                               )
                                                           ))
                                              }
                                          }
                                          // 목록 하단 여백
                                          item {
                                              // This spacer is added in every state. size sets
                                              // both width and height, so with htmlThickness of
                                              // 32.dp it is 80dp square at the end of the list.
                                              Spacer(
                                                  Modifier.size(48.dp + htmlThickness)
                                              )
                                          }
                                      })
        })

}
