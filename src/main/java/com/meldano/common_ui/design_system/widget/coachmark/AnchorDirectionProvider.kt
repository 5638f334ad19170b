/*
 * Supplies four preview parameter pairs in a fixed order, UP with true and then false, followed by
 * DOWN with true and then false.
 */
package com.meldano.common_ui.design_system.widget.coachmark

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.meldano.common_ui.design_system.widget.tooltip.AnchorDirection

internal class AnchorDirectionProvider : PreviewParameterProvider<Pair<AnchorDirection, Boolean>> {
    override val values: Sequence<Pair<AnchorDirection, Boolean>> = sequenceOf(
        AnchorDirection.UP to true,
        AnchorDirection.UP to false,
        AnchorDirection.DOWN to true,
        AnchorDirection.DOWN to false
    )
}
