/*
 * Shows VCAlertDialog in the Compose preview with a literal title, text and confirm and dismiss
 * labels.
 */
package com.meldano.common_ui.design_system.widget.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

/**
 * The empty onDismissRequest means a dismiss does nothing here.
 */
@Composable
@Preview
internal fun LightModePreview() =
	VCAlertDialog(
		title = "title",
		text = "text",
		confirmButtonText = "확인",
		onDismissRequest = {},
		dismissButtonText = "취소",
	)
