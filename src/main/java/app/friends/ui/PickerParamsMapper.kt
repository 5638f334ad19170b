/*
 * Turns picker parameter objects into the view options and the argument object that the picker
 * screens use.
 */
package app.friends.ui

import android.os.Parcelable
import app.picker.model.PickerViewOptions
import com.kakao.sdk.friend.model.DefaultValues
import com.kakao.sdk.friend.model.OpenPickerFriendRequestParams
import friendpicker.ChatPickerConfig
import friendpicker.FriendPickerParam
import friendpicker.PickerDataSource

internal object PickerParamsMapper {

    /**
     * Reads viewAppearance and orientation from any of the three parameter types; any other
     * Parcelable throws IllegalArgumentException with no message.
     */
    @JvmStatic
    fun Parcelable.toPickerViewConfig(): PickerViewOptions = when(this) {
        is FriendPickerParam -> PickerViewOptions(viewAppearance, orientation)
        is ChatPickerConfig -> PickerViewOptions(viewAppearance, orientation)
        is PickerDataSource -> PickerViewOptions(viewAppearance, orientation)
        else -> throw IllegalArgumentException()
    }

    /**
     * Null fields fall back to DefaultValues for the filter, appearance and orientation, to true
     * for the five flags, and to 30 and 1 for the maximum and minimum counts; the title gets no
     * fallback.
     */
    fun OpenPickerFriendRequestParams.toPickerArgs(): FriendPickerParam = FriendPickerParam(
        title = this.j(),
        serviceTypeFilter = this.f() ?: DefaultValues.f(),
        viewAppearance = this.k() ?: DefaultValues.g(),
        orientation = this.e() ?: DefaultValues.e(),
        enableSearchByService = this.b() ?: true,
        enableRefreshFriends = this.a() ?: true,
        enableChatTab = this.h() ?: true,
        enableDoneWithoutSelect = this.g() ?: true,
        automaticallyDismiss = this.i() ?: true,
        maxPickableCount = this.c() ?: 30,
        minPickableCount = this.d() ?: 1
    )
}
