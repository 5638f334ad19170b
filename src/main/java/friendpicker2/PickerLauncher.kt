/*
 * Validates a picker parameter object and, if it passes, starts loading through a callback-wrapped
 * request. Each entry point catches a ClientError from PickerValidator.INSTANCE.validateParams,
 * reports it with null results and returns before any loading begins. Chat and friend pickers load
 * through PickerManager.instance, while the combined picker uses a UserApiClient chain with a
 * fixed type list.
 */
package friendpicker2

import android.content.Context
import com.kakao.sdk.common.model.ClientError
import com.kakao.sdk.friend.model.SelectedChat
import com.kakao.sdk.friend.model.SelectedUsers
import com.kakao.sdk.user.UserApiClient
import friend.picker.FriendPickerCallback
import friend.picker.PickerChatCallback
import friend.picker.PickerManager
import friend.picker.PickerValidator
import friend.picker.SelectedUsersCallback
import friendpicker.ChatPickerConfig
import friendpicker.FriendPickerParam
import friendpicker.PickerDataSource

object PickerLauncher {

    @JvmStatic
    fun openChatPicker(
        strict: Boolean = false,
        param: ChatPickerConfig,
        context: Context,
        callback: (SelectedUsers?, SelectedChat?, Throwable?) -> Unit,
    ) {
        try {
            PickerValidator.INSTANCE.validateParams(param, false)
        } catch (e: ClientError) {
            callback(null, null, e)
            return
        }
        // Filters are normalized before loading, while the callback still receives the original
        // param.
        val filters = PickerValidator.INSTANCE.normalizeFilters(param.chatFilters)
        PickerManager.instance.loadChats(
            filters,
            PickerChatCallback(callback, strict, context, param)
        )
    }

    @JvmStatic
    fun openFriendPicker(
        strict: Boolean = false,
        forceRefresh: Boolean = false,
        context: Context,
        param: FriendPickerParam,
        callback: (SelectedUsers?, Throwable?) -> Unit,
    ) {
        try {
            PickerValidator.INSTANCE.validateParams(param, strict)
        } catch (e: ClientError) {
            callback(null, e)
            return
        }
        // forceRefresh is not given to loadFriends; it travels inside FriendPickerCallback along
        // with context, strict and param.
        PickerManager.instance.loadFriends(
            param.friendFilter,
            param.friendOrder,
            param.serviceTypeFilter,
            FriendPickerCallback(callback, forceRefresh, context, strict, param)
        )
    }

    @JvmStatic
    fun openUserAndChatPicker(
        strict: Boolean = false,
        forceRefresh: Boolean = false,
        context: Context,
        params: PickerDataSource,
        callback: (SelectedUsers?, SelectedChat?, Throwable?) -> Unit,
    ) {
        try {
            PickerValidator.INSTANCE.validateParams(params, strict)
        } catch (e: ClientError) {
            callback(null, null, e)
            return
        }
        // The list is rebuilt on every call and always holds these two types in this order.
        val types = listOf("friends", "talk_chats")
        UserApiClient.c.a().B(types, SelectedUsersCallback(callback, context, strict, forceRefresh, params))
    }

}
