/*
 * Supplies Compose previews with eight RecordBgmUiModel variants, each made by copying idle() and
 * changing only the fields one case needs. Together they cover combinations of BGM use, CGM use,
 * calibration being possible, and a record entered from a BGM device. In each case, sourceType
 * carries a device model name. Each memo labels its case with those four flags, each marked O or
 * X.
 */
package com.meldano.feature.lifelog.presentation.screen.bgm

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.meldano.feature.lifelog.presentation.model.RecordBgmUiModel
import com.meldano.global.domain.model.BannerUiModel
import kotlin.sequences.Sequence
import kotlin.sequences.sequenceOf

/**
 * The previews differ only through the isBgmUser, isCgmUser, isCalibration, sourceType, banner and
 * glucoseValue fields. Every other field keeps its idle() value.
 */
internal class RecordBgmScreenPreviewProvider : PreviewParameterProvider<RecordBgmUiModel> {
    /**
     * This is a getter, so each read builds a fresh sequence. Only the two CGM-only cases set a
     * gray banner, and only the cases with sourceType stand for a BGM-entered record.
     */
    override val values: Sequence<RecordBgmUiModel>
        get() = sequenceOf(
            RecordBgmUiModel.idle().copy(
                memo = "BGM 사용중 X CGM 사용중 X 보정 가능 X BGM으로 입력된 혈당기록 X",
            ),
            RecordBgmUiModel.idle().copy(
                isBgmUser = true,
                memo = "BGM 사용중 O CGM 사용중 X 보정 가능 X BGM으로 입력된 혈당기록 X",
            ),
            RecordBgmUiModel.idle().copy(
                isCgmUser = true,
                banner = BannerUiModel(backgroundColor = Color.Gray),
                glucoseValue = 300,
                memo = "BGM 사용중 X CGM 사용중 O 보정 가능 X BGM으로 입력된 혈당기록 X",
            ),
            RecordBgmUiModel.idle().copy(
                isCgmUser = true,
                banner = BannerUiModel(backgroundColor = Color.Gray),
                glucoseValue = 300,
                memo = "BGM 사용중 X CGM 사용중 O 보정 가능 O BGM으로 입력된 혈당기록 X",
                isCalibration = true,
            ),
            RecordBgmUiModel.idle().copy(
                sourceType = "케어센스 N 프리미어",
                glucoseValue = 300,
                memo = "BGM 사용중 X CGM 사용중 X 보정 가능 X BGM으로 입력된 혈당기록 O",
            ),
            RecordBgmUiModel.idle().copy(
                isCgmUser = true,
                isBgmUser = true,
                glucoseValue = 300,
                memo = "BGM 사용중 O CGM 사용중 O 보정 가능 X BGM으로 입력된 혈당기록 X",
            ),
            RecordBgmUiModel.idle().copy(
                isCgmUser = true,
                isBgmUser = true,
                glucoseValue = 300,
                memo = "BGM 사용중 O CGM 사용중 O 보정 가능 O BGM으로 입력된 혈당기록 X",
                isCalibration = true,
            ),
            RecordBgmUiModel.idle().copy(
                isCgmUser = true,
                isBgmUser = true,
                sourceType = "케어센스 N 프리미어",
                glucoseValue = 300,
                memo = "BGM 사용중 O CGM 사용중 O 보정 가능 O BGM으로 입력된 혈당기록 O",
                isCalibration = true,
            ),
        )
}
