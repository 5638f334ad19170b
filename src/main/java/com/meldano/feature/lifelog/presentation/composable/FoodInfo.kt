/*
 * Renders a meal's food photos, barcode product images and per-food text rows in Compose.
 * FoodImagePager builds one pager from RecordMealState, with photo pages first and barcode pages
 * after them, and draws a dot indicator below when there is more than one page. FoodShotResult
 * overlays a tappable name label on each photo for every recognized food, scaling boxes from
 * source-image pixels to the view. FoodInfo and FoodQuantityInfo show a food's name, with optional
 * query highlight and order tag, and a serving and kcal line. servingInfoText, hasFoodQuantityInfo
 * and inlineOrderTag are shared by these rows and overlays.
 */
package com.meldano.feature.lifelog.presentation.composable

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.composable.VerticalDivider
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.VCAsyncImage
import com.meldano.common_ui.util.dpToSp
import com.meldano.common_ui.util.roundHalfUp
import com.meldano.common_ui.util.singleClickable
import com.meldano.common_ui.util.toIntegerableString
import com.meldano.common_ui.util.composable.conditional
import com.meldano.common_ui.util.composable.toDp
import com.meldano.common_ui.util.composable.toPx
import com.meldano.feature.lifelog.presentation.model.FoodInfoState
import com.meldano.feature.lifelog.presentation.model.HorizontalPageIndicatorDot
import com.meldano.feature.lifelog.presentation.model.RecordMealState

/**
 * Shows one barcode product image in a rounded square of viewSize. The grey placeholder painter is
 * used both while loading and on error, and ContentScale.Inside keeps the image within the square
 * without scaling it up.
 */
@Composable
fun BarcodeFoodResult(
    viewSize: Dp,
    image: Any?
) {
    val isImageLoad = remember { mutableStateOf(false) }
    Box(modifier = Modifier.size(viewSize).clip(RoundedCornerShape(12.dp))) {
        VCAsyncImage(
            modifier = Modifier
                .size(viewSize)
                .clip(RoundedCornerShape(12.dp))
                .background(VCTheme.colors.onSecondarySurface0),
            model = image,
            onSuccess = { isImageLoad.value = true },
            placeholder = foodImagePlaceHolder(),
            error = foodImagePlaceHolder(),
            contentScale = ContentScale.Inside,
        )
    }
}

/**
 * The page index picks the content. Pages below imagePhotoCount are photos, and later pages index
 * barcodeFoodImages at page - imagePhotoCount. With 2 photos and 1 barcode image, pages 0 and 1
 * are photos and page 2 shows barcodeFoodImages[0]. onRemoveWithFoodShotId receives the first
 * value of a photo entry's pair, and the second value is the image model.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ColumnScope.FoodImagePager(
    mealState: RecordMealState,
    onEdit: (FoodInfoState) -> Unit = {},
    onRemoveWithFoodShotId: (Long) -> Unit = {},
    isEditMode: Boolean = false,
) {
    val imagePhotoCount = mealState.foodShotImageUrls.size
    val hasImage = imagePhotoCount > 0
    val pagerUiItemCount = mealState.barcodeFoodImages.size + imagePhotoCount
    val showPager = pagerUiItemCount > 1
    val pagerState = rememberPagerState(pageCount = { pagerUiItemCount })
    // Set by a photo's remove button so the effect below can step the pager back. Also read by the
    // page-count effect so it does not jump while a removal is pending.
    val removeEvent = remember { mutableStateOf(false) }
    // False until the page-count effect has run once. The first composition therefore only sets
    // the flag, and later page-count changes scroll to the last photo page.
    val scrolledToLastPage = remember { mutableStateOf(false) }

    // Runs whenever the page count changes. After the first run, a change not marked as a removal
    // scrolls to index imagePhotoCount - 1, the last photo, which comes right before any barcode
    // pages.
    LaunchedEffect(pagerState.pageCount) {
        with(scrolledToLastPage.value && !removeEvent.value) {
            if (this) {
                pagerState.scrollToPage(imagePhotoCount - 1)
            } else {
                scrolledToLastPage.value = true
            }
        }
    }
    // Steps back one page after a removal, but never to page 0 from page 1. Page 3 goes to 2, page
    // 1 stays 1, and page 0 stays 0. The flag is then cleared so the next removal triggers this
    // effect again.
    LaunchedEffect(removeEvent.value) {
        if (!removeEvent.value) return@LaunchedEffect
        val remaining = if (pagerState.currentPage - 1 > 0) pagerState.currentPage - 1 else pagerState.currentPage
        pagerState.scrollToPage(remaining)
        removeEvent.value = false
    }
    val urls = mealState.foodShotImageUrls.toList()
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
    ) {
        // All pages share one square edge, the available width capped at 400dp, so photo and
        // barcode pages line up.
        val imageSize = foodImageSize(this)
        HorizontalPager(
            state = pagerState,
            pageSpacing = if (pagerUiItemCount > 1) 8.dp else 0.dp,
        ) { page ->
            val imageUrl = if (page < imagePhotoCount) urls[page] else null
            // Null for photo pages, because the index is negative there and getOrNull returns
            // null.
            val barcodeFood = mealState.barcodeFoodImages.getOrNull(page - imagePhotoCount)
            if (imageUrl != null) {
                FoodShotResult(
                    viewSize = imageSize,
                    imageUri = imageUrl.second,
                    recognizedFoods = mealState.recognizedFoods,
                    onEdit = onEdit,
                    isEditMode = isEditMode,
                    onRemove = {
                        removeEvent.value = true
                        onRemoveWithFoodShotId(imageUrl.first)
                    },
                )
            } else {
                // With no photos, the barcode image is inset by padding inside a square capped at
                // 400dp. With photos it is drawn at full size so it matches the photo pages.
                if (!hasImage) {
                    Box(
                        Modifier
                            .padding(horizontal = 26.dp)
                            .sizeIn(maxWidth = 400.dp)
                            .aspectRatio(1f)
                            .padding(16.dp)
                    ) {
                        BarcodeFoodResult(
                            viewSize = imageSize,
                            image = barcodeFood
                        )
                    }
                } else {
                    BarcodeFoodResult(
                        viewSize = imageSize,
                        image = barcodeFood
                    )
                }
            }
        }
    }
    // The indicator and its spacing appear only when there are at least two pages. A single page
    // shows no dots.
    if (showPager) {
        Spacer(Modifier.height(14.dp))
        HorizontalPageIndicator(pagerUiItemCount, pagerState.currentPage)
        Spacer(Modifier.height(4.dp))
    }
}

/**
 * Draws the name block for one food: an optional user-registration badge, the name, then the
 * quantity line. The name uses the query highlight only when query is non-blank. The adjusted
 * quantities take precedence over the raw ones when they are set. bottomPadding is the final
 * spacer and lets callers attach their own content below.
 */
@Composable
fun FoodInfo(
    food: FoodInfoState,
    query: String? = null,
    showOrderTag: Boolean,
    onClickFoodName: (() -> Unit)? = null,
    clickableFoodQuantityInfo: Boolean = true,
    onClickFoodQuantityInfo: () -> Unit = {},
    bottomPadding: Dp = 16.dp
) {
    Spacer(Modifier.height(16.dp))
    if (food.isManual) {
        Text(
            text = stringResource(R.string.user_registration),
            modifier = Modifier
                .background(VCTheme.colors.onSurface70, RoundedCornerShape(4.dp))
                .padding(horizontal = 6.dp, vertical = 4.dp),
            style = VCTheme.typo.caption2B.copy(color = VCTheme.colors.onSurface0)
        )
    }
    Spacer(Modifier.height(4.dp))
    val annotatedFoodName = query?.takeIf { it.isNotBlank() }?.let { queryEmphasizedString(food.name, it) } ?: AnnotatedString(food.name)
    // The order tag is mapped only when showOrderTag is true and the food has an order. Otherwise
    // the map passed to Text below is empty.
    val inlineContent = if (showOrderTag) food.order?.let { inlineOrderTag(it, false) } else null
    val annotatedText = buildAnnotatedString {
        // The placeholder character is appended on every call. What is drawn for it comes from the
        // inlineContent map keyed by ORDER_TAG_ID.
        appendInlineContent(ORDER_TAG_ID, "\u0000")
        append(annotatedFoodName)
    }
    Text(
        text = annotatedText,
        modifier = Modifier.conditional(onClickFoodName != null) {
            singleClickable { onClickFoodName?.invoke() }
        },
        color = VCTheme.colors.onSurface0,
        inlineContent = inlineContent ?: emptyMap(),
        style = VCTheme.typo.body
    )
    Spacer(Modifier.height(6.dp))
    // The quantity line is tappable only when the caller allows it and hasFoodQuantityInfo finds a
    // complete type or unit pair. This is the same condition FoodQuantityInfo uses to show its
    // arrow.
    FoodQuantityInfo(
        modifier = Modifier.conditional(
            clickableFoodQuantityInfo && hasFoodQuantityInfo(
                food.type,
                food.typeQuantity,
                food.unit,
                food.unitQuantity
            )
        ) {
            singleClickable { onClickFoodQuantityInfo() }
        },
        type = food.type,
        typeQuantity = food.adjustedTypeQuantity ?: food.typeQuantity,
        unit = food.unit,
        unitQuantity = food.adjustedUnitQuantity ?: food.unitQuantity,
        kcal = food.adjustedKcal,
        clickable = clickableFoodQuantityInfo
    )
    Spacer(Modifier.height(bottomPadding))
}

/**
 * Wraps FoodInfo with zero bottom padding and adds a row below it that calls onClickNudgingText.
 * That row has a minimum size of 120 by 40dp and its inner bottom padding stands in for FoodInfo's
 * usual 16dp. When recommendType has no nudging text, the row is still laid out and clickable but
 * shows nothing.
 */
@Composable
fun FoodInfoWithNudgingTextButton(
    food: FoodInfoState,
    onClickFoodName: (() -> Unit)? = {},
    onClickNudgingText: () -> Unit,
    clickableQuantityInfo: Boolean = true,
    onClickFoodQuantityInfo: () -> Unit = {}
) {
    FoodInfo(
        food = food,
        showOrderTag = true,
        onClickFoodName = onClickFoodName,
        clickableFoodQuantityInfo = clickableQuantityInfo,
        onClickFoodQuantityInfo = onClickFoodQuantityInfo,
        bottomPadding = 0.dp
    )
    Row(
        Modifier
            .padding(top = 4.dp)
            .sizeIn(minWidth = 120.dp, minHeight = 40.dp)
            .singleClickable { onClickNudgingText() },
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        Row(
            Modifier
                .padding(bottom = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            food.recommendType.nudgingText?.let {
                Text(
                    text = stringResource(it),
                    color = food.recommendType.color,
                    style = VCTheme.typo.subhead
                )
                Spacer(modifier = Modifier.width(4.dp))
                Icon(
                    painter = painterResource(R.drawable.ic_16_arr_right),
                    contentDescription = null,
                    modifier = Modifier.size(8.dp, 16.dp),
                    tint = food.recommendType.color
                )
            }
        }
    }
}

/**
 * Lays out the serving text, a short divider and the kcal text in a FlowRow, so later items wrap
 * to a new line when the width runs out. textColor applies to both texts, while the arrow always
 * uses the onSurface40 tint.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FoodQuantityInfo(
    modifier: Modifier = Modifier,
    type: String?,
    typeQuantity: String?,
    unit: String?,
    unitQuantity: String?,
    kcal: Float?,
    clickable: Boolean = false,
    textColor: Color = VCTheme.colors.onSurface40
) {
    FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalArrangement = Arrangement.Top,
        maxItemsInEachRow = Int.MAX_VALUE
    ) {
        // Falls back to the no-information string when neither a type pair nor a unit pair is
        // complete.
        val servingInfoText = servingInfoText(type, typeQuantity, unit, unitQuantity)
            ?: stringResource(R.string.no_information)
        Text(
            text = servingInfoText,
            color = textColor,
            style = VCTheme.typo.subhead
        )
        VerticalDivider(
            padding = 5.5.dp, // 12dp wide in all, the 1dp line centred
            height = 8.dp,
            color = VCTheme.colors.line
        )
        Row(
            Modifier.align(Alignment.CenterVertically),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The kcal value is formatted by toIntegerableString with the dash string passed as
            // its fallback, then the kcal unit string is appended.
            Text(
                text = kcal.toIntegerableString(stringResource(R.string.dash), true) + stringResource(R.string.unit_kcal),
                color = textColor,
                style = VCTheme.typo.subhead
            )
            Spacer(Modifier.width(4.dp))
            if (clickable && hasFoodQuantityInfo(type, typeQuantity, unit, unitQuantity)) {
                Image(
                    painter = painterResource(R.drawable.ic_16_arr_right),
                    contentDescription = null,
                    modifier = Modifier
                        .size(20.dp)
                        .padding(start = 2.dp, top = 2.dp, end = 6.dp, bottom = 2.dp),
                    colorFilter = ColorFilter.tint(VCTheme.colors.onSurface40)
                )
            }
        }
    }
}

/**
 * Draws one dot per page. firstPageIndex shifts the indices handed to
 * HorizontalPageIndicatorDot.getDotBy so that the selected page's index stays between 3 and 5.
 */
@Composable
private fun ColumnScope.HorizontalPageIndicator(
    pageCount: Int,
    currentPage: Int
) {
    val firstPageIndex = remember { mutableIntStateOf(3) }
    // The two loops pull currentPage + firstPageIndex into the range 3 to 5. Starting from 3, page
    // 0 gives 3 and is left alone. Moving to page 4 gives 7, so firstPageIndex drops to 1 and the
    // sum becomes 5. Returning to page 0 then gives 1, which raises firstPageIndex back to 3.
    LaunchedEffect(currentPage) {
        while (currentPage + firstPageIndex.intValue > 5) {
            firstPageIndex.intValue -= 1
        }
        while (currentPage + firstPageIndex.intValue < 3) {
            firstPageIndex.intValue += 1
        }
    }
    Row(
        modifier = Modifier.align(Alignment.CenterHorizontally),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        val range = firstPageIndex.intValue until firstPageIndex.intValue + pageCount
        range.forEach { index ->
            val indicatorDot = HorizontalPageIndicatorDot.getDotBy(pageCount, index)
            // The selected dot is the one whose index, minus the shift, equals currentPage.
            val containerColor = if (index - firstPageIndex.intValue == currentPage) {
                VCTheme.colors.onSurface0
            } else {
                VCTheme.colors.onSurface70
            }
            indicatorDot?.let {
                // Size changes coming from getDotBy animate over 300ms as the shift moves, instead
                // of jumping.
                val animateDotSize by animateDpAsState(
                    it.dotSize, tween(300), label = "dotSizeAnimation"
                )
                val animateContainerSize by animateDpAsState(
                    it.containerSize, tween(300), label = "containerSizeAnimation"
                )
                Box(
                    modifier = Modifier
                        .size(animateContainerSize)
                        .align(Alignment.CenterVertically),
                    contentAlignment = Alignment.TopStart
                ) {
                    Box(
                        Modifier
                            .size(animateDotSize)
                            .background(containerColor, CircleShape)
                            .align(Alignment.Center)
                    )
                }
            }
        }
    }
}

/**
 * Shows a food photo and, once it has loaded, one label per recognized food at that food's
 * detected position. originImageSize holds the drawable's intrinsic pixel size from the load
 * callback and is needed to map detection boxes into the view. Tapping a label passes that food to
 * onEdit. In edit mode, a remove button is placed 44dp in from the right edge and 16dp from the
 * top.
 */
@Composable
fun FoodShotResult(
    viewSize: Dp,
    imageUri: Any?,
    recognizedFoods: List<FoodInfoState.RecognizedFood>,
    onEdit: (FoodInfoState) -> Unit,
    onRemove: () -> Unit,
    isEditMode: Boolean = false
) {
    val isImageLoad = remember { mutableStateOf(false) }
    val originImageSize = remember { mutableStateOf<Pair<Int, Int>?>(null) }
    Box(
        modifier = Modifier
            .size(viewSize)
            .clip(RoundedCornerShape(12.dp))
            .border(1.dp, VCTheme.colors.secondaryLine)
    ) {
        VCAsyncImage(
            modifier = Modifier
                .size(viewSize)
                .background(VCTheme.colors.surface99)
                .clip(RoundedCornerShape(12.dp)),
            model = imageUri,
            contentScale = ContentScale.FillWidth,
            onSuccess = {
                isImageLoad.value = true
                originImageSize.value = Pair(
                    it.result.drawable.intrinsicWidth,
                    it.result.drawable.intrinsicHeight,
                )
            },
            error = foodImagePlaceHolder(),
        )

        // Labels and the remove button are drawn only after a successful load has recorded the
        // intrinsic size. Before that, or after an error, only the image or placeholder appears.
        if (isImageLoad.value && originImageSize.value != null) {
            val viewSizePx = viewSize.toPx()
            val (imageWidth, imageHeight) = originImageSize.value!!
            // Recognized food boxes are in the source image's pixels; the image fills the view
            // width with one scale and is centred vertically. A 2000x1500 image in a 1000px view
            // gives scale 0.5 and a 125px top offset.
            val scaleX = viewSizePx / imageWidth
            val scaleY = scaleX

            recognizedFoods.forEach { food ->
                val dpOffset = DpOffset(
                    x = (food.x * scaleX).toDp(),
                    y = (food.y * scaleY + (viewSizePx - imageHeight * scaleY) / 2).toDp()
                )
                // Box width and height use the same scale as the position. A 400 by 300 detection
                // box at scale 0.5 becomes 200 by 150px before conversion to dp.
                val dpSize = Pair((food.w * scaleX).toDp(), (food.h * scaleY).toDp())

                // sizeIn makes the box at least the scaled detection size, and the label is
                // centred in it. The position is first passed through calculateOffset, which moves
                // it 4dp toward the middle of the view.
                Box( // 음식별 bound box
                    modifier = Modifier
                        .offset(calculateOffset(dpOffset, viewSize).x, calculateOffset(dpOffset, viewSize).y)
                        .sizeIn(minWidth = dpSize.first, minHeight = dpSize.second),
                    contentAlignment = Alignment.TopStart
                ) {
                    val annotatedText = buildAnnotatedString {
                        appendInlineContent(ORDER_TAG_ID, "\u0000")
                        append(food.name)
                    }
                    val inlineContent = food.order?.let { inlineOrderTag(it, true) }
                    // Limited to one line and 160dp wide. Its fill and stroke colours come from
                    // the food's recommendType.
                    Text( // 음식 이름 text
                        text = annotatedText,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .sizeIn(maxWidth = 160.dp)
                            .background(food.recommendType.badgeBackgroundColor, RoundedCornerShape(8.dp))
                            .border(2.dp, food.recommendType.badgeStrokeColor, RoundedCornerShape(8.dp))
                            .padding(horizontal = 5.dp, vertical = 4.dp)
                            .singleClickable { onEdit(food) },
                        color = VCTheme.colors.onSecondarySurface0,
                        maxLines = 1,
                        inlineContent = inlineContent ?: emptyMap(),
                        style = VCTheme.typo.footnote
                    )
                }
            }
            if (isEditMode) {
                RemovePhotoButton(modifier = Modifier.offset(viewSize - 44.dp, 16.dp), onClick = onRemove)
            }
        }
    }
}

/**
 * With type "bowl", typeQuantity "1", unit "g" and unitQuantity "210.46", the unit quantity is
 * rounded half up to one decimal before formatting. The result is the formatted 1, then "bowl",
 * then the unit text in parentheses. With a null type, unit "ml" and unitQuantity "250", it is the
 * formatted 250 followed by "ml". A blank unitQuantity in the unit-only form passes null to
 * toIntegerableString.
 */
fun servingInfoText(
    type: String?,
    typeQuantity: String?,
    unit: String?,
    unitQuantity: String?
): String? {
    // Non-blank quantities must parse as floats; toFloat throws NumberFormatException otherwise.
    // The type form wins over the unit-only form when both are present.
    if (type != null && typeQuantity != null) {
        val unitText = unit?.let { unitText ->
            unitQuantity?.takeIf { it.isNotBlank() }?.let { it.toFloat().roundHalfUp(1) }.toIntegerableString() + unitText
        }
        // The unit text is added in parentheses only when unit is set and unitQuantity is non-blank.
        return if (unitText != null && unitQuantity != null && unitQuantity.isNotBlank()) {
            typeQuantity.toFloat().toIntegerableString() + type + "(" + unitText + ")"
        } else {
            typeQuantity.toFloat().toIntegerableString() + type
        }
    } else if (unit != null && unitQuantity != null) {
        return unitQuantity.takeIf { it.isNotBlank() }?.toFloat().toIntegerableString() + unit
    }
    return null
}

/**
 * The square edge for pager images is the smaller of the available width and 400dp.
 */
@Composable
private fun foodImageSize(scope: BoxWithConstraintsScope) = minOf(scope.maxWidth, 400.dp)

/**
 * Returns true exactly when servingInfoText would build a string rather than return null. This is
 * because it applies the same two null checks.
 */
fun hasFoodQuantityInfo(
    type: String?,
    typeQuantity: String?,
    unit: String?,
    unitQuantity: String?
) : Boolean {
    return (type != null && typeQuantity != null) || (unit != null && unitQuantity != null)
}

/**
 * Copies text piece by piece, colouring each exact, case-sensitive occurrence of query. nextStart
 * is set to the builder's length, which matches the position consumed in text because every
 * appended piece equals the text it replaces. For "apple pie" and "pie", "apple " is appended
 * plain and "pie" coloured, then nextStart is 9 and the loop ends. An empty query would never
 * advance, so FoodInfo only calls this with a non-blank query.
 */
@Composable
fun queryEmphasizedString(text: String, query: String): AnnotatedString = buildAnnotatedString {
    val style = SpanStyle(color = VCTheme.colors.primary)
    var nextStart = 0
    var end = text.indexOf(query)
    while (nextStart < text.length) {
        val notQueryEnd = if (end == -1) text.length else end
        append(text.substring(nextStart, notQueryEnd))
        if (end != -1) {
            withStyle(style) {
                append(query)
            }
        }
        nextStart = length
        end = text.indexOf(query, nextStart)
    }
}

@Composable
private fun foodImagePlaceHolder() = ColorPainter(VCTheme.colors.onSurface40)

/**
 * Shared key linking the placeholder added by appendInlineContent to the entry in the map built by
 * inlineOrderTag.
 */
private const val ORDER_TAG_ID = "order"

/**
 * Builds the inline content for a food's order number. Photo labels (isShoot) use the smaller
 * caption style, a 16dp minimum edge and a fixed background colour. List rows use an 18dp minimum
 * and the theme surface colour.
 */
@Composable
private fun inlineOrderTag(order: Int, isShoot: Boolean): Map<String, InlineTextContent> {
    val textStyle = if (isShoot) VCTheme.typo.caption2B else VCTheme.typo.caption1B
    val annotatedString =
        buildAnnotatedString {
            withStyle(style = textStyle.copy(color = VCTheme.colors.onSurface0).toSpanStyle()) {
                append(order.toString())
            }
        }
    // The measured height of the number text, converted to dp and raised to the minimum, sets the
    // tag's square edge.
    val placeholderSize = rememberTextMeasurer().measure(annotatedString).size.height
    val dpPlaceholderSize = with(androidx.compose.ui.platform.LocalDensity.current) { placeholderSize.toDp() }.coerceAtLeast(if (isShoot) 16.dp else 18.dp)
    return mapOf(
        ORDER_TAG_ID to
                InlineTextContent(
                    placeholder =
                    Placeholder(
                        width = dpToSp(dpPlaceholderSize + 4.dp),
                        height = dpToSp(dpPlaceholderSize),
                        placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter,
                    )
                ) {
                    val surfaceColor = if (isShoot) Color(0x80202A3D) else VCTheme.colors.surface90
                    Text(
                        modifier =
                        Modifier
                            .background(color = surfaceColor, shape = RoundedCornerShape(4.dp))
                            .size(dpPlaceholderSize)
                            .wrapContentSize(),
                        text = annotatedString,
                    )
                }
    )
}

/**
 * Moves a label position 4dp toward the centre on each axis, measured against half of viewSize
 * minus 16dp. With viewSize 316dp the midpoint is 150dp, so x 20 becomes 24, x 200 becomes 196,
 * and a value of exactly 150 is left unchanged.
 */
private fun calculateOffset(offset: DpOffset, viewSize: Dp): DpOffset {
    val padding = 4.dp
    var x = offset.x
    var y = offset.y
    val halfSize = (viewSize - 16.dp) / 2
    if (offset.x < halfSize) x += padding else if (offset.x > halfSize) x -= padding
    if (offset.y < halfSize) y += padding else if (offset.y > halfSize) y -= padding
    return DpOffset(x, y)
}
