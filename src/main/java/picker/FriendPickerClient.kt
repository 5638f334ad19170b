package picker

import android.content.Context
import app.friends.ui.PickerParamsMapper.toPickerArgs
import com.kakao.sdk.friend.model.OpenPickerFriendRequestParams
import com.kakao.sdk.friend.model.SelectedUsers
import friendpicker2.PickerLauncher

/**
 * Opens the friend picker for a screen and hands the picked friends (or the error) back to the
 * callback. Unset options take the picker's defaults (PickerParamsMapper.toPickerArgs).
 */
class FriendPickerClient private constructor() {

    fun selectFriend(
        context: Context,
        params: OpenPickerFriendRequestParams,
        callback: (selectedUsers: SelectedUsers?, error: Throwable?) -> Unit,
    ) {
        PickerLauncher.openFriendPicker(context = context, param = params.toPickerArgs(), callback = callback)
    }

    companion object {
        @JvmStatic
        val instance: FriendPickerClient by lazy { FriendPickerClient() }
    }
}
