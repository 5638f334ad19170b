/*
 * Shows a drawable at its own size, centered horizontally across the full available width.
 */
package com.meldano.feature.smartbgm.presentation.composable

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

@Composable
internal fun CenteredImage(
	@DrawableRes painterId: Int,
	contentDescription: String? = null
) {
	// The Box fills the width so that Center alignment puts the image in the middle.
	Box(
		modifier = Modifier.fillMaxWidth(),
		contentAlignment = Alignment.Center
	) {
		// With the default null description, the image has no accessibility label.
		Image(
			painterResource(painterId),
			contentDescription = contentDescription
		)
	}
}
