package friendpicker

import android.os.Parcelable
import com.kakao.sdk.friend.model.DefaultValues
import com.kakao.sdk.friend.model.DisableSelectOption
import com.kakao.sdk.friend.model.PickerFriendFilter
import com.kakao.sdk.friend.model.PickerOrientation
import com.kakao.sdk.friend.model.PickerServiceTypeFilter
import com.kakao.sdk.friend.model.ViewAppearance
import kotlinx.parcelize.Parcelize

/**
 * Options of the friend picker (PickerParamsMapper.toPickerArgs builds them from a caller's
 * request; unset ones keep these defaults).
 */
@Parcelize
class FriendPickerParam(
    val title: String? = null,
    val serviceTypeFilter: PickerServiceTypeFilter = DefaultValues.f(),
    val viewAppearance: ViewAppearance = DefaultValues.g(),
    val orientation: PickerOrientation = DefaultValues.e(),
    val enableSearchByService: Boolean = true,
    val enableRefreshFriends: Boolean = true,
    val enableChatTab: Boolean = true,
    val enableDoneWithoutSelect: Boolean = true,
    val automaticallyDismiss: Boolean = true,
    val maxPickableCount: Int = 30,
    val minPickableCount: Int = 1,
    val friendFilter: PickerFriendFilter = PickerFriendFilter.NONE,
    val friendOrder: String? = null,
    val multipleSelection: Boolean = true,
    val showSearch: Boolean = true,
    val showIndex: Boolean = true,
    val showProfile: Boolean = true,
    val disableSelectOptions: List<DisableSelectOption> = emptyList(),
    val showDisabledOptions: Boolean = true,
) : Parcelable
