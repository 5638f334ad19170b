/*
 * Parcelable appearance and orientation settings, either may be null, passable through a Bundle.
 */
package app.picker.model

import android.os.Parcelable
import com.kakao.sdk.friend.model.PickerOrientation
import com.kakao.sdk.friend.model.ViewAppearance
import kotlinx.parcelize.Parcelize

@Parcelize
class PickerViewOptions(
    val viewAppearance: ViewAppearance?,
    val orientation: PickerOrientation?
) : Parcelable
