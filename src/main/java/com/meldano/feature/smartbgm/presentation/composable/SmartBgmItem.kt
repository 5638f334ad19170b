/*
 * Draws one selectable card in a Smart BGM list, with the type's localized label on the left and
 * its picture on the right. An outer Row adds fixed 16dp gutters on both sides, and the caller's
 * modifier styles only the inner card. Tapping the card passes the type's name to onSelect.
 * isSelected only changes the border, so the caller owns the selection state.
 */
package com.meldano.feature.smartbgm.presentation.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.util.singleClickable
import com.meldano.common_ui.util.composable.conditional
import com.meldano.shared_feature.health_device.ui.model.SmartBgmType

@Composable
internal fun SmartBgmItem(
	modifier: Modifier = Modifier,
	smartBgmType: SmartBgmType,
	isSelected: Boolean,
	onSelect: (String) -> Unit
) {
	// The border and background share this value, so the outline and the fill have the same 20dp
	// corners.
	val bigCornerRadius = 20.dp
	val spacing = 16.dp
	val itemHeight = 92.dp

	// The outer Row does not take the passed modifier; it only holds the side gutters around the
	// card.
	Row(
		modifier = Modifier,
		horizontalArrangement = Arrangement.Start,
		verticalAlignment = Alignment.Top
	) {
		Spacer(modifier = Modifier.width(spacing))
		// The card takes all the width left between the two 16dp spacers. It is at least 92dp tall
		// and grows if the text needs more. Padding comes after the click handler, so the padded
		// edges are clickable too.
		Row(
			modifier = modifier
				.weight(1f)
				.requiredHeightIn(itemHeight)
				.conditional(
					condition = isSelected,
					modifier = {
						border(BorderStroke(1.dp, VCTheme.colors.onSurface0), RoundedCornerShape(bigCornerRadius))
					}
				)
				.background(VCTheme.colors.surface99, RoundedCornerShape(bigCornerRadius))
				.singleClickable { onSelect(smartBgmType.name) }
				.padding(horizontal = spacing),
			horizontalArrangement = Arrangement.SpaceBetween,
			verticalAlignment = Alignment.CenterVertically,
		) {
			// weight(1f) lets a long label wrap instead of pushing the image out of the card.
			Text(
				text = stringResource(id = smartBgmType.model),
				color = VCTheme.colors.onSurface0,
				style = VCTheme.typo.bodyB,
				modifier = Modifier.weight(1f),
			)

			Spacer(modifier = Modifier.width(12.dp))

			// The image is a square matching the card's minimum height, and Crop fills it without
			// distortion.
			Image(
				painter = painterResource(id = smartBgmType.image),
				contentDescription = null,
				modifier = Modifier.size(itemHeight, itemHeight),
				contentScale = ContentScale.Crop
			)
		}
		Spacer(modifier = Modifier.width(spacing))
	}
}
