/*
 * Renders the photo slot of the glucose record form inside a lazy list item: after a 16dp gap, a
 * padded box holds a card showing the record's current image. Taking or removing a photo goes
 * straight to the pghdImage holder from the UI model, so that holder owns the image state.
 */
package com.meldano.feature.lifelog.presentation.screen.bgm

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.meldano.feature.lifelog.presentation.composable.AddOrRemovePhotoCard
import com.meldano.feature.lifelog.presentation.model.RecordBgmUiModel
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType
internal class BgmPhotoItem(
    private val uiState: RecordBgmUiModel,
) {

    @Composable
    operator fun LazyItemScope.invoke() {
        Spacer(modifier = Modifier.height(16.dp))
        // The card's callbacks are method references bound to this same holder instance, and
        // tapping add also sends the glucose_photo_add analytics event.
        val pghdImage = uiState.pghdImage
        Box(
            modifier = Modifier.padding(horizontal = 16.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            AddOrRemovePhotoCard(
                image = pghdImage.visibleImage,
                onTakePicture = pghdImage::setImage,
                onRemove = pghdImage::removeImage,
                onAddPhotoClick = { trackForEventType(AnalyticsEventType.glucose_photo_add) },
            )
        }
    }
}
