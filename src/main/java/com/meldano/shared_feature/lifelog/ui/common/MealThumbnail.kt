/*
 * Renders a meal thumbnail in one of three forms: the meal photo loaded from foodImage, the
 * meal-group icon when no photo is usable, or a generic food icon. A remembered error flag is set
 * by the image loader's onError callback, which moves the next recomposition from the photo branch
 * to an icon branch. The when takes the first matching case, so a non-blank URL that has not
 * failed always shows the photo.
 */
package com.meldano.shared_feature.lifelog.ui.common

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.design_system.widget.VCAsyncImage
import com.meldano.shared_feature.lifelog.data.model.MealGroupType

/**
 * modifier styles both the photo and meal-group branches, and unclassifiedModifier styles only the
 * generic fallback. Both default to a 64 dp surface90 box clipped to shape. smallIcon is drawn
 * only in the meal-group branch.
 */
@Composable
fun MealThumbnail(
    foodImage: String?,
    mealGroupType: MealGroupType,
    shape: RoundedCornerShape = RoundedCornerShape(8.dp),
    modifier: Modifier = Modifier
        .size(64.dp)
        .background(VCTheme.colors.surface90, shape)
        .clip(shape),
    unclassifiedModifier: Modifier = Modifier
        .size(64.dp)
        .background(VCTheme.colors.surface90, shape)
        .clip(shape),
    @DrawableRes smallIcon: Int? = null
) {
    // Keyed on foodImage, so a load failure skips the photo branch only until the URL changes.
    val isImageLoadingError = remember(foodImage) { mutableStateOf(false) }

    when {
        // A URL of only spaces counts as blank, so this branch is skipped without any load
        // attempt.
        !foodImage.isNullOrBlank() && !isImageLoadingError.value -> {
            VCAsyncImage(
                modifier = modifier,
                model = foodImage,
                onError = { isImageLoadingError.value = true },
                contentScale = ContentScale.Crop,
                placeholder = painterResource(R.drawable.ic_64_placeholder_image),
                error = painterResource(R.drawable.ic_64_fallback_image),
                fallback = painterResource(R.drawable.ic_64_fallback_image)
            )
        }

        // Reaching this case already means the URL is blank or has failed, so in effect the choice
        // rests on isValidMealGroup().
        mealGroupType.isValidMealGroup() && (foodImage.isNullOrBlank() || isImageLoadingError.value) -> {
            Box(
                modifier = modifier,
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(mealGroupType.iconRes),
                    contentDescription = stringResource(mealGroupType.titleRes),
                    modifier = Modifier.size(40.dp),
                    tint = Color.Unspecified
                )

                // A 16 dp badge sits in the bottom-end corner over the 40 dp group icon.
                smallIcon?.let {
                    Icon(
                        painter = painterResource(it),
                        contentDescription = "Icon",
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .size(16.dp),
                        tint = VCTheme.colors.primaryContainer
                    )
                }
            }
        }

        else -> {
            // This case is reached when there is no usable photo and the group fails
            // isValidMealGroup(). It draws a smaller 24 dp icon tinted onSurface40.
            Box(
                modifier = unclassifiedModifier,
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_24_food),
                    contentDescription = stringResource(R.string.meal),
                    modifier = Modifier.size(24.dp),
                    tint = VCTheme.colors.onSurface40
                )
            }
        }
    }
}

@Preview
@Composable
fun MealThumbnailPreview() {
    VirtualCareTheme {
        Column {

        }
    }
}
