/*
 * Supplies Compose previews with a single parameter: a function that turns any text into a
 * StyledString styled with randomly chosen design-system colour and typography names. A new
 * StyledStringMaker is built each time values is read.
 */
package com.meldano.global.domain

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.meldano.common_ui.design_system.theme.DesignSystemColor
import com.meldano.common_ui.design_system.theme.DesignSystemTypo
import com.meldano.foundation.retrofit2.adapter.StyledString
import com.meldano.foundation.retrofit2.adapter.StyledStringMaker
import kotlin.sequences.sequenceOf

class RandomStyledStringProvider : PreviewParameterProvider<(String) -> StyledString> {
    override val values
        get() = StyledStringMaker().let { maker ->
            sequenceOf<(String) -> StyledString>({
                maker.previewRandomStyle(
                    it, DesignSystemColor.names, DesignSystemTypo.names
                )
            })
        }
}
