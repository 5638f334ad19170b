/*
 * Builds the Compose preview inputs for the button. It yields one VCButtonArgs for every
 * ButtonSize and ButtonStyle pair. Sizes are walked in the outer loop and styles in the inner one.
 */
package com.meldano.common_ui.design_system.widget.provider

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.meldano.common_ui.design_system.model.VCButtonArgs
import com.meldano.common_ui.design_system.widget.ButtonSize
import com.meldano.common_ui.design_system.widget.ButtonStyle

class VCButtonPreviewParameterProvider : PreviewParameterProvider<VCButtonArgs> {
    override val values: Sequence<VCButtonArgs>
        get() = sequence {
            ButtonSize.values().forEach { size ->
                ButtonStyle.values().forEach { style ->
                    yield(
                        VCButtonArgs(
                            text = "${size.name} ${style.name}",
                            style = style,
                            size = size
                        ) {}
                    )
                }
            }
        }

}
