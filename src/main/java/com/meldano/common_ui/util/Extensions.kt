/*
 * Extension helpers for a Compose UI module: converting units among dp, px and sp, rounding and
 * formatting numbers, parsing colors, turning HTML into AnnotatedString, adjusting dates, and
 * adding click and border modifiers. The unit conversions read density, fontScale and screen size
 * from Resources.getSystem().configuration on every access, not from the composition's
 * LocalDensity. Because of this, Dp.toPx, Float.toDp and dpToSp all follow the same system-wide
 * values.
 */
package com.meldano.common_ui.util

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Typeface
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.util.TypedValue

import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat

import com.meldano.common_ui.design_system.theme.DesignSystemColor

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId

internal val configuration: Configuration get() = Resources.getSystem().configuration

/**
 * Multiplies by the top-level density (densityDpi / 160), so 16.dp on a 480 dpi screen gives 16 ×
 * 3 = 48 px.
 */
internal fun Dp.toPx() = this.value * density

/**
 * Formats with the HALF_EVEN "#" pattern and then parses the result back, so ties go to the even
 * neighbour: 2.5f gives 2 and 3.5f gives 4.
 */
internal fun Float.toRoundedInt() = roundHalfEvenFormat.format(this).toInt()

internal fun Modifier.noRippleClickable(
    enabled: Boolean = true,
    isSingle: Boolean = true,
    onClick: () -> Unit,
): Modifier {
    return if (isSingle) {
        singleClickable(
            enabled,
            true,
            onClick,
        )
    } else {
        noRippleClickable(
            enabled = enabled,
            onClick = onClick,
        )
    }
}

/**
 * dp unit를 고려한(업스케일링을 적용하지 않은) float 변환
 */
fun Float.applyDp(): Float {
    // Uses the system display metrics, so at density 2.0 the value 10f gives 20f pixels.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this,
        Resources.getSystem().displayMetrics
    )
}

/**
 * Returns a Modifier that adds a border to the bottom of the component.
 *
 * @param strokeWidth the width of the border
 * @param color the color of the border
 *
 * @return a Modifier that adds a border to the bottom of the component
 */
internal fun Modifier.bottomBorder(strokeWidth: Dp, color: Color): Modifier = composed(
    factory = {
        val density = LocalDensity.current
        val strokeWidthPx = density.run { strokeWidth.toPx() }
        drawBehind {
            val width = size.width
            // Raises the line by half its stroke so the whole stroke stays inside the bounds. With
            // a 2 px stroke on a 100 px tall box, the line sits at y = 99 and covers 98 to 100.
            val height = size.height - strokeWidthPx / 2
            drawLine(
                color = color,
                start = Offset(x = 0f, y = height),
                end = Offset(x = width, y = height),
                strokeWidth = strokeWidthPx
            )
        }
    },
)

/**
 * dp to sp
 * 텍스트 크기 변경을 고려한 값 반환
 */
fun dpToSp(dp: Dp) = (dp.value / fontScale).sp

/** convert String to Color with default fallback color */
internal fun String.colorStringToColor(
    defaultColor: Color? = null
): Color {
    // Drops a leading "#" and reads the rest as hex into a Long taken as 0xAARRGGBB, so
    // "#FF00FF00" is opaque green and a six-digit value leaves alpha at 0. Any parse failure falls
    // back to defaultColor, or to Transparent when that is null.
    return runCatching {
        Color(removePrefix("#").toLong(16))
    }.getOrElse {
        defaultColor ?: Color.Transparent
    }
}

/**
 * Only '#' followed by exactly eight letters or digits reaches parseColor, which reads them as
 * AARRGGBB; every other shape returns defaultColor.
 */
fun String.parseColor(
    defaultColor: Color = DesignSystemColor.onSurface0.color()
) = if (this matches "#[a-zA-Z\\d]{8}".toRegex()) {
    Color(android.graphics.Color.parseColor(this))
} else {
    defaultColor
}

/**
 * 화면 밀도 (densityDpi / 160)
 */
val density get() = configuration.densityDpi / 160f

/**
 * dpToSp divides by this, so the sp it returns renders at the given dp size whatever the user's
 * text scale: 12.dp at scale 1.5 becomes 8.sp.
 */
val fontScale get() = configuration.fontScale

/**
 * LocalDate
 */
internal fun LocalDate.setDayOfMonthSafely(day: Int): LocalDate {
    val lastDayOfMonth = lengthOfMonth()
    // Clamps the day to the month's length, so day 31 in a 30-day month becomes 30.
    val safeDay = minOf(day, lastDayOfMonth)
    return withDayOfMonth(safeDay)
}

/**
 * Math
 */

/**
 * 반올림 적용 Float 변환
 * ex.2.53 -> 2.5
 */
fun Float.roundHalfUp(scale: Int = 1): Float =
    BigDecimal(this.toString()).setScale(scale, RoundingMode.HALF_UP).toFloat()

/**
 * Float 정수화 일부 보정 포함
 * ex.55.x -> 55
 */
fun Float?.toIntegerableString(
    nullStr: String = "",
    requireRound: Boolean = false,
    requireTwoDecimalPlaces: Boolean = false
): String {
    // A null receiver returns nullStr unchanged.
    var res: String = nullStr
    if(this != null) {
        // Whole values, or any value when requireRound is set, are rounded half-up to an integer
        // and grouped by thousands: 1234.5f with requireRound gives "1,235".
        res = if (requireRound || this % 1 == 0f) {
            DecimalFormat("##,###").format(this.roundHalfUp(0).toInt())
        } else {
            // The remainder against 0.1 is computed in double; two decimals apply only when
            // requireTwoDecimalPlaces is set and that remainder is nonzero. With it set, 3.14f
            // gives "3.14"; otherwise it gives "3.1".
            if (requireTwoDecimalPlaces && this % 0.1 != 0.0) {
                DecimalFormat("##,###.##").format(this)
            } else {
                DecimalFormat("##,###.#").format(this)
            }
        }
    }
    return res
}

//ex.1.3 -> 3 (마지막 숫자)
fun Float?.getLastPrimeOrZero(): Int =
    this.toString().last().digitToIntOrNull() ?: 0

internal val screenWidth get() = configuration.screenWidthDp.dp

internal val screenHeight get() = configuration.screenHeightDp.dp

/**
 * Inverse of Dp.toPx: 48f px at density 3 gives 16.dp.
 */
internal fun Float.toDp(): Dp = (this / density).dp

/**
 * LocalDateTime
 */
fun LocalDateTime.toMillis(
    zoneId: ZoneId = ZoneId.systemDefault()
): Long = this.atZone(zoneId).toInstant().toEpochMilli()

/**
 * String
 */
fun String.toAnnotatedStringFromHtml(): AnnotatedString = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)
    .toAnnotatedString()

fun Spanned.toAnnotatedString(): AnnotatedString = buildAnnotatedString {
    // The plain text is copied first, so span offsets from the Spanned stay valid in the builder.
    append(this@toAnnotatedString.toString())
    // Fetches spans of every type, but only bold, italic, underline and foreground-color spans are
    // mapped; all other spans are dropped.
    getSpans(0, this@toAnnotatedString.length, Any::class.java).forEach { span ->
        val start = getSpanStart(span)
        val end = getSpanEnd(span)
        when (span) {
            is StyleSpan -> when (span.style) {
                Typeface.BOLD -> addStyle(
                    SpanStyle(fontWeight = FontWeight.Bold),
                    start,
                    end
                )
                Typeface.ITALIC -> addStyle(
                    SpanStyle(fontStyle = FontStyle.Italic),
                    start,
                    end
                )
                Typeface.BOLD_ITALIC -> addStyle(
                    SpanStyle(fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic),
                    start,
                    end
                )
            }
            is UnderlineSpan -> addStyle(
                SpanStyle(textDecoration = TextDecoration.Underline),
                start,
                end
            )
            is ForegroundColorSpan -> addStyle(
                SpanStyle(color = Color(span.foregroundColor)),
                start,
                end
            )
        }
    }
}

/**
 * scaledDensity includes the font scale, so 14.sp at density 3 and font scale 1.2 gives about 50.4
 * px.
 */
internal fun TextUnit.toPx() = value * Resources.getSystem().displayMetrics.scaledDensity

/**
 * Context
 */
fun Context.getStatusBarHeight(): Int {
    // getIdentifier returns 0 when the resource is absent, and the method then reports a height of
    // 0.
    val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (resourceId > 0) {
        resources.getDimensionPixelSize(resourceId)
    } else {
        0
    }
}

/**
 * Pager
 */
fun PagerState.isCompleteTransition(page: Int): Boolean {
    // currentPage - page is a whole number, so the sum is zero only when page is the current page
    // and the offset fraction is exactly 0, that is, when the pager has settled on it.
    return (this.currentPage - page) + currentPageOffsetFraction == 0.0f
}

/**
 * The "#" pattern prints no fraction digits, so format rounds to a whole number using HALF_EVEN.
 */
private val roundHalfEvenFormat = DecimalFormat("#").apply {
    roundingMode = RoundingMode.HALF_EVEN
}

/*
* 문자열에서 공백문자(U+0020)를 유니코드공백(U+00A0)으로 replace
* 그리고, 각 문자 뒤에 zero width space(U+200B)를 붙임.
* */
fun String.spaceToUnicode(): String = replace(' ', '\u00A0')
    .replace(Regex(".")) {"${it.value}\u200B"}

/**
 * Pads to at least two characters: 7 gives "07", while 123 and -5 come back unchanged.
 */
fun Int.toZeroPadTwoDigitsString(): String = toString().padStart(2, '0')
