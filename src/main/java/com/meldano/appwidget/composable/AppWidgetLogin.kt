/*
 * Renders a Glance app widget layout asking the user to log in: a tinted logo, an optional mascot
 * icon and a centered message read from a string resource. The outer column fills the widget,
 * draws the given background and is built inside AppWidgetStartActivityAction's scope so that its
 * createAction is applied to the whole surface. The message size follows fontScaleFlow, collected
 * as state that starts from fontScale, so each new value it emits recomposes the text.
 */
package com.meldano.appwidget.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.unit.dp
import androidx.glance.Image
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.background
import androidx.glance.appwidget.appWidgetBackground
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.text.TextAlign
import androidx.glance.unit.ColorProvider

import com.meldano.appwidget.action.AppWidgetStartActivityAction
import com.meldano.appwidget.theme.AWTheme

/**
 * The description parameter is a string resource id, resolved through the Glance context rather
 * than passed as finished text, so callers can swap the message while keeping the same layout.
 */
@Composable
fun AppWidgetLogin(
    isShowIcon: Boolean = true,
    iconColor: ColorProvider = AWTheme.colors.onSurface60,
    isShowCharacter: Boolean = false,
    logoCenterAlign: Boolean = false,
    logoColor: ColorProvider = AWTheme.colors.primary,
    description: Int = com.meldano.common_ui.R.string.app_widget_required_login_1,
    background: ImageProvider = ImageProvider(com.meldano.appwidget.R.drawable.rounded_corner_background_shape),
) {
    val context = LocalContext.current
    // Non-breaking spaces keep the message from wrapping between words
    val requiredLoginString =
        context.resources.getString(description).replace(' ', '\u00A0')
    // Until fontScaleFlow emits, the text is sized with the current fontScale value.
    val fontScaleState =
        fontScaleFlow.collectAsState(initial = fontScale)

    // The with block puts AppWidgetStartActivityAction in scope so createAction can be called as
    // the last step of this modifier chain.
    Column(
        modifier = with(AppWidgetStartActivityAction) {
            GlanceModifier
                .fillMaxSize()
                .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 0.dp)
                .background(background)
                .appWidgetBackground()
                .createAction()
        },
        verticalAlignment = Alignment.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 로고 영역
        Column(
            modifier = GlanceModifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
            horizontalAlignment = if (logoCenterAlign) Alignment.CenterHorizontally else Alignment.Start
        ) {
            Image(
                provider = ImageProvider(com.meldano.common_ui.R.drawable.img_logo_widget),
                contentDescription = null,
                modifier = GlanceModifier.size(42.dp, 16.dp),
                colorFilter = ColorFilter.tint(logoColor)
            )
        }

        // The bottom padding is zero, so this spacer and the trailing 28 dp spacer set the
        // vertical spacing.
        Spacer(modifier = GlanceModifier.height(12.dp))

        // 메시지 & 아이콘 영역
        Column(
            modifier = GlanceModifier
                .fillMaxWidth()
                .defaultWeight(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The 8 dp gap is added only together with the icon, so hiding the icon leaves no
            // empty space above the message.
            if (isShowIcon) {
                // 마스코트 아이콘
                Image(
                    provider = ImageProvider(com.meldano.common_ui.R.drawable.img_40_choonsik_small),
                    contentDescription = null,
                    modifier = GlanceModifier.size(40.dp)
                )
                Spacer(modifier = GlanceModifier.height(8.dp))
            }

            // The message is colored with iconColor; limitFontSize is passed together with the
            // collected scale.
            AppWidgetText(
                text = requiredLoginString,
                style = AWTheme.typo.subhead,
                color = iconColor,
                textAlign = TextAlign.Center,
                limitFontSize = true,
                fontScale = fontScaleState.value,
            )

            // With isShowCharacter, this weighted column takes the remaining height in place of
            // the fixed 28 dp spacer.
            if (isShowCharacter) {
                Column(
                    modifier = GlanceModifier
                        .defaultWeight(),
                    verticalAlignment = Alignment.Bottom,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                }
            }
            if (!isShowCharacter) {
                Spacer(modifier = GlanceModifier.height(28.dp))
            }
        }
    }
}
