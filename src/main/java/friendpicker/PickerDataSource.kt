/*
 * Holds the Parcelable options of the combined friends and chats picker. PickerResultHandler
 * stores it on PickerSession.dataSource before opening the screen. @Parcelize generates the parcel
 * code, so every field type must itself be parcelable. Unless a caller sets them, selection is
 * limited to between 1 and 30.
 */
package friendpicker

import android.os.Parcelable
import com.kakao.sdk.friend.model.DefaultValues
import com.kakao.sdk.friend.model.DisableSelectOption
import com.kakao.sdk.friend.model.PickerChatFilter
import com.kakao.sdk.friend.model.PickerChatSelectionType
import com.kakao.sdk.friend.model.PickerFriendFilter
import com.kakao.sdk.friend.model.PickerOrientation
import com.kakao.sdk.friend.model.PickerServiceTypeFilter
import com.kakao.sdk.friend.model.ViewAppearance
import kotlinx.parcelize.Parcelize

/**
 * Options of the combined friend and chat picker: what the friends tab loads, what the chats tab
 * loads, and the limits shared by both.
 */
@Parcelize
class PickerDataSource(
    val friendOptions: FriendOptions = FriendOptions(),
    val chatOptions: ChatOptions = ChatOptions(),
    val disableSelectOptions: List<DisableSelectOption> = emptyList(),
    val maxPickableCount: Int = 30,
    val minPickableCount: Int = 1,
    val viewAppearance: ViewAppearance = DefaultValues.g(),
    val orientation: PickerOrientation = DefaultValues.e(),
) : Parcelable {

    /**
     * Friend-tab options. uuids defaults to null rather than an empty list.
     */
    @Parcelize
    class FriendOptions(
        val serviceTypeFilter: PickerServiceTypeFilter = DefaultValues.f(),
        val friendFilter: PickerFriendFilter = PickerFriendFilter.NONE,
        val uuids: List<String>? = null,
    ) : Parcelable

    /**
     * Chat-tab options. The defaults are CHAT_MEMBER selection and a one-element filter list.
     */
    @Parcelize
    class ChatOptions(
        val selectionType: PickerChatSelectionType = PickerChatSelectionType.CHAT_MEMBER,
        val chatFilters: List<PickerChatFilter> = listOf(DefaultValues.c()),
    ) : Parcelable
}
