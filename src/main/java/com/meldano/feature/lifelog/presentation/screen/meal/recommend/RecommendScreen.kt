/*
 * Builds the meal recommendation screen: a route that observes the ViewModel's progress flag and
 * recommendation state, and a screen that renders a collapsing toolbar list, a retry fallback on
 * error, and a help bottom sheet. The sheet is driven by one nullable MutableState created in the
 * screen and handed down to the item content, and clearing it closes the sheet. The glucose card
 * draws a small line chart over a row of tappable label columns. ChartBox turns glucose values
 * into pixel offsets with calculatePosition, and lineChartWithPoint strokes each series and marks
 * the selected point. The selected column index in GlucoseState decides where the highlight line,
 * the caption and the larger dots go.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.recommend

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.common_ui.composable.AnimatedToolbarLazyColumn
import com.meldano.common_ui.composable.DashedVerticalDivider
import com.meldano.common_ui.composable.OutlinedBox
import com.meldano.common_ui.composable.ProgressDialog
import com.meldano.common_ui.composable.bottomsheet.BottomSheetModal
import com.meldano.common_ui.composable.bottomsheet.BottomSheetModalButton
import com.meldano.common_ui.composable.bottomsheet.ButtonInfo
import com.meldano.common_ui.design_system.model.VCButtonArgs
import com.meldano.common_ui.design_system.theme.DesignSystemColor
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.design_system.widget.ButtonSize
import com.meldano.common_ui.design_system.widget.ButtonStyle
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.VCFallback
import com.meldano.common_ui.util.noRippleClickable
import com.meldano.common_ui.util.screenWidth
import com.meldano.common_ui.util.toDp
import com.meldano.common_ui.util.toPx
import com.meldano.feature.lifelog.data.dto.GlucoseAnalysis
import com.meldano.feature.lifelog.data.dto.GlucoseAnalysisDetail
import com.meldano.feature.lifelog.data.dto.NutritionAnalysis
import com.meldano.feature.lifelog.presentation.model.BottomSheetDialogState
import com.meldano.feature.lifelog.presentation.model.GlucoseState
import com.meldano.feature.lifelog.presentation.model.RecommendState
import com.meldano.feature.lifelog.presentation.model.RecommendType
import com.meldano.feature.lifelog.presentation.model.toState
import com.meldano.foundation.notification.dto.GlucoseValue
import com.meldano.foundation.retrofit2.adapter.StyledString
import com.meldano.global.domain.usecase.AccessResourceUseCase
import com.meldano.shared_feature.lifelog.ui.common.AnalysisItemRow
import com.meldano.shared_feature.lifelog.ui.model.AnalysisModel
import kotlinx.collections.immutable.ImmutableList

/**
 * 식사추천 Route
 *
 * @param onClose 닫기 핸들러
 * @param viewModel 식사추천 ViewModel
 */
@Composable
fun MealRecommendRoute(
    onClose: () -> Unit,
    viewModel: RecommendViewModel = hiltViewModel(),
) {
    // The progress dialog is shown alongside the screen rather than in place of it, so the list
    // keeps its layout and scroll state while loading.
    val showProgress by viewModel.showProgress.collectAsStateWithLifecycle()
    if (showProgress) ProgressDialog()

    // Both flows are collected with lifecycle awareness, so collection pauses while the screen is
    // below the started state.
    val uiState by viewModel.recommendState.collectAsStateWithLifecycle()
    // Retry is passed as a method reference, so the fallback button calls getRecommendInfo again
    // directly.
    MealRecommendScreen(
        uiState = uiState,
        userName = viewModel.userName,
        onRetry = viewModel::getRecommendInfo,
        onClose = onClose
    )
}

/**
 * 식사추천 View
 *
 * @param uiState 식사추천 값
 * @param userName 닉네임
 * @param onRetry 재시도 핸들러
 * @param onClose 닫기 핸들러
 */
@Composable
private fun MealRecommendScreen(
    uiState: UiState<RecommendState>,
    userName: String,
    onRetry: () -> Unit,
    onClose: () -> Unit,
) {
    // The MutableState object itself, not just its value, is kept so it can be passed to
    // MealRecommendItemContent; any non-null value written into it shows the sheet on the next
    // recomposition.
    val dialogModelState = remember { mutableStateOf<BottomSheetDialogState?>(null) }
    var dialogModel by dialogModelState
    // Dismissing the sheet, by the confirm button or the modal's own dismiss, writes null, which
    // removes BottomDialog from composition.
    dialogModel?.let {
        BottomDialog(
            dialogState = it,
            userName = userName,
            onDismissRequest = { dialogModel = null }
        )
    }

    val lazyListState = rememberLazyListState()
    // Outside Success the toolbar title is an empty string, and the expanded header and list body
    // stay empty too, so loading shows only the bare toolbar.
    val title = if (uiState is UiState.Success) uiState.data.foodName else ""
    AnimatedToolbarLazyColumn(
        modifier = Modifier.fillMaxSize(),
        listState = lazyListState,
        navigationButton = NavigationButton.Back,
        onNavigationClick = onClose,
        title = title,
        expandedTopBarContent = {
            if (uiState is UiState.Success) {
                // The device line is optional and is skipped entirely when device is null, with no
                // placeholder text.
                uiState.data.device?.let {
                    Text(
                        text = it,
                        color = VCTheme.colors.onSurface40,
                        style = VCTheme.typo.footnote,
                    )
                }
            }
        },
        content = {
            if (uiState is UiState.Success) {
                // MealRecommendItemContent returns a lambda that is immediately invoked with the
                // item's scope as receiver, so all success content lives in one lazy item.
                item { MealRecommendItemContent(uiState.data, dialogModelState)(this) }
            }
        }
    )

    // The fallback is emitted after the list and only for Error; it receives the error's message
    // and a single small outline refresh button wired to onRetry.
    if (uiState is UiState.Error) {
        VCFallback(
            modifier = Modifier.fillMaxSize(),
            message = uiState.message,
            buttons = listOf(
                VCButtonArgs(
                    text = stringResource(R.string.refresh),
                    style = ButtonStyle.Outline,
                    size = ButtonSize.Small,
                    onClick = onRetry
                )
            )
        )
    }
}

/**
 * 도움말 바텀 시트
 *
 * @param dialogState 바텀 시트 내용
 * @param userName 닉네임
 * @param onDismissRequest 닫기 핸들러
 */
@Composable
private fun BottomDialog(
    dialogState: BottomSheetDialogState,
    userName: String,
    onDismissRequest: () -> Unit,
) {
    // The same onDismissRequest is used both as the modal's dismiss callback and the confirm
    // button's click, so both paths clear the dialog state.
    BottomSheetModal(
        onDismissRequest,
        title = dialogState.title,
        button = BottomSheetModalButton(
            ButtonInfo(
                stringResource(R.string.confirm),
                onClick = onDismissRequest
            )
        ),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
        ) {
            // subTitle is a string resource with a format argument; the user's nickname is
            // inserted into it.
            Text(
                text = stringResource(dialogState.subTitle, userName),
                modifier = Modifier.fillMaxWidth(),
                color = VCTheme.colors.onSurface0,
                textAlign = TextAlign.Center,
                style = VCTheme.typo.body
            )
            Spacer(Modifier.height(12.dp))
            // description is a plain string resource with no format arguments.
            Text(
                text = stringResource(dialogState.description),
                color = VCTheme.colors.onSurface60,
                textAlign = TextAlign.Center,
                style = VCTheme.typo.body
            )
            Spacer(Modifier.height(24.dp))
        }
    }
}

/**
 * 혈당 반응 카드
 *
 * @param state 혈당 반응 분석 Model
 * @param onHelpClick 혈당에 대한 도움말 보기 핸들러
 */
@Composable
internal fun GlucoseReactionCard(state: GlucoseState, onHelpClick: () -> Unit) {
    // The card stacks three parts: a title with optional help icon, a bordered chart card with
    // header items, and the glucose change card below it.
    Column(
        modifier = Modifier.Companion.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Companion.Start
    ) {
        // 상단 타이틀
        TitleWithHelp(title = state.glucoseTitle, isBold = false, onHelpClick = onHelpClick)

        // 차트 헤더 카드
        OutlinedBox(
            modifier = Modifier.padding(vertical = 16.dp),
            padding = 16.dp
        ) {
            // Inside the chart card the header row, divider and chart share one column, so the
            // chart width follows the card's inner width.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // 차트 헤더
                AnalysisItemRow(list = state.chartHeaders, dividerPadding = 9.dp)

                // 구분선
                HorizontalDivider(
                    modifier = Modifier.padding(vertical = 16.dp),
                    color = VCTheme.colors.secondaryLine
                )

                // 차트
                ChartBox(
                    state = state,
                    labels = listOf(
                        stringResource(R.string.before_meal),
                        stringResource(R.string.highest_point_after_meal),
                        stringResource(R.string.hour_format, 2)
                    ),
                    chartHeight = 120.dp,
                    defaultOffset = DpOffset(64.dp, 4.dp)
                )
            }
        }

        // 혈당 변화 카드
        GlucoseAnalysisCard(
            title = state.changeTitle,
            itemList = state.changeHeaders,
            difference = state.changeMessage
        )
    }
}

/**
 * 혈당 분석 카드
 *
 * @param title 제목
 * @param itemList 아이템 목록
 * @param difference 끼니 전/후 표시용 혈당 차이
 */
@Composable
private fun GlucoseAnalysisCard(
    title: String,
    itemList: ImmutableList<AnalysisModel>,
    difference: StyledString? = null,
) {
    OutlinedBox(padding = 16.dp) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Companion.Start
        ) {
            TitleWithHelp(title)
            Spacer(modifier = Modifier.Companion.height(16.dp))

            // With two or more items the full row is shown, plus the optional difference box; with
            // exactly one item only "value unit" is shown as text; with an empty list only the
            // title appears.
            if (itemList.size >= 2) {
                AnalysisItemRow(
                    list = itemList,
                    dividerPadding = 9.dp
                )
                // The difference box is added only when a styled message is present; its content
                // lambda is built by GlucoseAnalysisBoxContent and invoked with this box's scope.
                difference?.let {
                    Spacer(Modifier.height(12.dp))
                    OutlinedBox(
                        padding = 16.dp,
                        containerColor = Color.Transparent,
                        showsBorder = true
                    ) { GlucoseAnalysisBoxContent(it).invoke(this) }
                }
            } else if (itemList.isNotEmpty()) {
                // For the single-item case the value and unit are joined with one space, e.g.
                // value 140 and unit mg/dL give "140 mg/dL".
                val item = itemList.first()
                val text = "${item.value} ${item.unit}"
                Text(
                    text = text,
                    color = VCTheme.colors.onSurface0,
                    style = VCTheme.typo.subhead
                )
            }
        }
    }
}

/**
 * 혈당 Chart Box
 *
 * @param state 혈당반응분석 UI 상태 값
 * @param labels Chart Background Text 값
 * @param chartHeight Chart Height 값
 * @param defaultOffset Chart Background 기본 Padding 값
 */
@Composable
private fun ChartBox(
    state: GlucoseState,
    labels: List<String>,
    chartHeight: Dp,
    defaultOffset: DpOffset,
) {
    // Each label slot is two half blocks wide, and a point sits at the slot centre. Example: a
    // 360dp screen and 64dp x offset with three labels give (360 − 64) / 6 ≈ 49.3dp per half
    // block. Height maps 170 glucose units onto chartHeight, so 120dp / 170 ≈ 0.706dp per mg/dL.
    val halfBlockWidth = (screenWidth - defaultOffset.x) / (labels.size * 2)
    // 혈당 표시 범위(70 ~ 240)의 1 단위 높이
    val blockHeight = chartHeight / 170f
    // The caption for the selected column is measured up front, because its height pushes the
    // whole plot down and its width is needed to centre it.
    val textMeasurer = rememberTextMeasurer()
    val selectedChartText = state.selectedChartText
    // Measuring happens on every recomposition; if selectedChartText changes, the offsets below
    // change with it.
    val textSize = textMeasurer.measure(selectedChartText).size

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .drawWithCache {
                // Point positions are computed inside drawWithCache, so they are reused across
                // redraws until the cache is rebuilt; both series use the same top offset of
                // defaultOffset.y plus the caption height.
                val myGlucosePositions = state.myChart?.run {
                    calculatePosition(
                        blockSize = DpSize(halfBlockWidth, blockHeight),
                        valueList = this.glucose,
                        defaultOffset = Offset(0f, defaultOffset.y.toPx() + textSize.height),
                    )
                }
                // A missing peer or personal series leaves its positions null, and that line is
                // simply not drawn.
                val peerGlucosePositions = state.peerChart?.run {
                    calculatePosition(
                        blockSize = DpSize(halfBlockWidth, blockHeight),
                        valueList = this.glucose,
                        defaultOffset = Offset(0f, defaultOffset.y.toPx() + textSize.height),
                    )
                }
                // The background content (labels, dashed lines) is drawn first, so the highlight
                // line, caption and series lines land on top of it.
                onDrawWithContent {
                    drawContent()
                    val selectedIndex = state.selectedChartIndex
                    // The selected x is the centre of slot i: halfBlockWidth × (2i + 1). Example:
                    // index 1 with a 49.3dp half block gives about 148dp.
                    val selectedX = halfBlockWidth.toPx() * (selectedIndex * 2 + 1)
                    // 선택된 구간 세로 선
                    drawLine(
                        color = Color.LightGray,
                        start = Offset(selectedX, textSize.height.toFloat()),
                        end = Offset(selectedX, textSize.height + (chartHeight + defaultOffset.y).toPx()),
                    )
                    // The caption sits at the very top, horizontally centred on the selected line
                    // by shifting left half its measured width.
                    drawText(
                        textMeasurer = textMeasurer,
                        text = selectedChartText,
                        topLeft = Offset(selectedX - textSize.width / 2f, 0f),
                    )
                    // Peer series is drawn before the user's series, so the black personal line
                    // overlaps the gray peer line where they cross.
                    peerGlucosePositions?.let { lineChartWithPoint(it, selectedIndex, Color.Gray) }
                    myGlucosePositions?.let { lineChartWithPoint(it, selectedIndex, Color.Black) }
                }
            },
        contentAlignment = Alignment.TopStart
    ) {
        // 차트 배경
        ChartBackground(
            modifier = Modifier.padding(top = textSize.height.toFloat().toDp() + defaultOffset.y),
            labels = labels,
            dashedVerticalLineHeight = chartHeight + defaultOffset.y,
            onSelect = { state.selectedChartIndex = it },
        )
    }
}

/**
 * 혈당 Chart background
 *
 * @param labels Chart Background Text 값
 * @param dashedVerticalLineHeight Chart Background 세로 선 Height 값
 * @param onSelect Chart Background 클릭 핸들러
 */
@Composable
private fun ChartBackground(
    modifier: Modifier,
    labels: List<String>,
    dashedVerticalLineHeight: Dp,
    onSelect: (Int) -> Unit,
) {
    // Each label gets an equal-weight column; dashed dividers sit between columns, so n labels
    // give n − 1 dividers.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Tapping anywhere in a column reports its index through onSelect; ChartBox stores it as
        // the selected chart index.
        labels.forEachIndexed { index, label ->
            Column(
                modifier = Modifier
                    .weight(1f)
                    .noRippleClickable { onSelect(index) },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The spacer reserves the plot area's full height, so the solid baseline and the
                // label sit below where the lines are drawn.
                Spacer(Modifier.height(dashedVerticalLineHeight))
                HorizontalDivider(color = VCTheme.colors.onSurface0)
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 12.dp),
                    text = label,
                    textAlign = TextAlign.Center,
                    color = VCTheme.colors.onSurface40,
                    style = VCTheme.typo.caption1
                )
            }

            // No divider after the last column, so the right edge of the chart stays open.
            if (index < labels.lastIndex) {
                DashedVerticalDivider(
                    modifier = Modifier.height(dashedVerticalLineHeight)
                )
            }
        }
    }
}

/**
 * 영양 분석 카드
 *
 * @param analysis 영양 정보 분석 UI Model
 * @param onHelpClick 도움말 보기 핸들러
 */
@Composable
fun NutritionAnalysisCard(
    analysis: NutritionAnalysis,
    onHelpClick: () -> Unit
) {
    // Unlike the glucose card, this card shows only the title with help icon and the message in a
    // bordered box; the message is shown as given, with no item rows.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TitleWithHelp(
            title = analysis.title,
            onHelpClick = onHelpClick
        )
        Spacer(modifier = Modifier.height(16.dp))
        OutlinedBox(
            padding = 16.dp,
            containerColor = Color.Transparent,
            showsBorder = true
        ) {
            Text(
                text = analysis.message,
                color = VCTheme.colors.onSurface40,
                style = VCTheme.typo.subhead
            )
        }
    }
}

/**
 * 총평 카드
 *
 * @param type 상세 View 타입
 * @param title 타이틀
 * @param message 메시지
 */
@Composable
internal fun RecommendBox(type: RecommendType, title: String, message: String) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The icon and its 8dp gap appear only when the type supplies an icon resource;
            // otherwise the title starts at the left edge.
            type.icon?.let {
                Image(painterResource(it), null, modifier = Modifier.size(24.dp))
                Spacer(modifier = Modifier.width(8.dp))
            }
            Text(
                text = title,
                color = VCTheme.colors.onBackground0,
                style = VCTheme.typo.body
            )
        }

        Spacer(Modifier.height(16.dp))
        OutlinedBox(
            padding = 16.dp,
            containerColor = Color.Transparent,
            showsBorder = true
        ) {
            Text(
                text = message,
                color = VCTheme.colors.onSurface0,
                style = VCTheme.typo.subhead
            )
        }
    }
}

/**
 * The preview height is set tall enough to show the scrolled content in one frame.
 */
@Preview(heightDp = 1100)
@Composable
fun RecommendScreenPreview() {
    // The context is needed because converting the sample analysis to a GlucoseState goes through
    // AccessResourceUseCase, which is built from it.
    val context = LocalContext.current

    VirtualCareTheme(true) {
        // Arguments to RecommendState, GlucoseAnalysis and GlucoseAnalysisDetail are positional,
        // so their order must follow the constructors' parameter order.
        MealRecommendScreen(
            uiState = UiState.Success(
                RecommendState(
                    RecommendType.RECOMMEND,
                    "Fendaria",
                    "치즈감자튀김",
                    3,
                    "추천해요",
                    "Recommmemememememem",
                    GlucoseAnalysis(
                        "식사 후 혈당 반응",
                        GlucoseAnalysisDetail(
                            "내 혈당 반응",
                            "POSITIVE",
                            "좋음",
                            GlucoseValue(90f, "mg/dL"),
                            GlucoseValue(140f, "mg/dL"),
                            GlucoseValue(230f, "mg/dL"),
                            GlucoseValue(160f, "mg/dL")
                        ),
                        GlucoseAnalysisDetail(
                            "평균",
                            "POSITIVE",
                            "좋음",
                            GlucoseValue(70f, "mg/dL"),
                            GlucoseValue(170f, "mg/dL"),
                            GlucoseValue(240f, "mg/dL"),
                            GlucoseValue(160f, "mg/dL")
                        ),
                        "최고 혈당폭",
                        "나",
                        "50대 평균",
                        null
                    ).toState(AccessResourceUseCase(context)),
                    NutritionAnalysis(
                        title = "영양 정보 분석",
                        message = "채소류는 식이섬유가 풍부해 혈당 상승을 완만하게 할 수 있으며, 다양한 비타민과 미네랄이 포함된 음식이에요. 혈당 관리뿐만 아니라 전반적인 건강 유지에도 도움이 될 수 있어요."
                    )
                )
            ),
            onRetry = {},
            userName = "nickname",
            onClose = {},
        )
    }
}

/**
 * 도움말 아이콘이 있는 타이틀
 *
 * @param title 타이틀
 * @param isBold 굵은 글씨 여부
 * @param onHelpClick 도움말 보기 핸들러, null 이면 아이콘 미표시
 */
@Composable
private fun TitleWithHelp(
    title: String,
    isBold: Boolean = true,
    onHelpClick: (() -> Unit)? = null,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // isBold only switches between the bold and regular body styles; color is the same either
        // way.
        val style = if (isBold) VCTheme.typo.bodyB else VCTheme.typo.body
        Text(
            text = title,
            color = VCTheme.colors.onSurface0,
            style = style
        )
        // The 4dp gap is added even when no help icon follows, so titles without a handler keep a
        // small trailing space.
        Spacer(Modifier.width(4.dp))
        // The info icon is shown only when a handler is given; GlucoseAnalysisCard passes none, so
        // its title has no icon.
        onHelpClick?.let {
            Icon(
                painter = painterResource(R.drawable.ic_24_info),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .noRippleClickable(it),
                tint = VCTheme.colors.onSurface0
            )
        }
    }
}

/**
 * 혈당 값 목록을 차트 좌표로 변환
 *
 * @param blockSize 한 구간의 절반 너비와 혈당 1 단위 높이
 * @param valueList 혈당 값 목록
 * @param defaultOffset 차트 시작 위치
 */
private fun calculatePosition(
    blockSize: DpSize,
    valueList: List<GlucoseValue>,
    defaultOffset: Offset,
): List<Offset> =
    valueList.mapIndexed { index, glucose ->
        // 차트는 70 ~ 240 범위만 표시
        val value = glucose.value.coerceIn(70f, 240f)
        // x is the centre of slot index, halfBlockWidth × (2 × index + 1); y grows downward from
        // the top offset by (240 − value) units. Example: 230 mg/dL gives 10 × 0.706 ≈ 7.1dp below
        // the top, and any value below 70 is clamped to 70, landing 120dp down at the chart's
        // floor.
        Offset(
            blockSize.width.toPx() * (index * 2 + 1),
            defaultOffset.y + (240f - value) * blockSize.height.toPx()
        )
    }

/**
 * 좌표를 선으로 잇고 각 좌표에 점을 그림
 *
 * @param positions 좌표 목록
 * @param selectedIndex 선택된 구간 index
 * @param color 선 색상
 */
private fun DrawScope.lineChartWithPoint(
    positions: List<Offset>,
    selectedIndex: Int,
    color: Color,
) {
    // The first point starts the path with moveTo and every later point extends it with lineTo; an
    // empty list draws nothing, and one point gives a path with no visible segment.
    val path = Path()
    positions.forEachIndexed { index, position ->
        if (index == 0) {
            path.moveTo(position.x, position.y)
        } else {
            path.lineTo(position.x, position.y)
        }
    }
    // The line is a 1dp stroke, so the path is outlined, not filled.
    drawPath(path, color, style = Stroke(1.dp.toPx()))

    // Each point is a colored disc with a surface-colored disc on top, leaving a ring. The
    // selected point uses 5dp outer and 1.5dp inner radii, a 3.5dp ring, against 4dp and 2dp, a
    // 2dp ring, for the others.
    positions.forEachIndexed { index, position ->
        drawCircle(color, (if (selectedIndex == index) 5 else 4).dp.toPx(), position)
        drawCircle(
            DesignSystemColor.surface.color(),
            if (selectedIndex == index) 3.dp.toPx() / 2 else 2.dp.toPx(),
            position
        )
    }
}
