package friend.picker

import android.content.Context
import android.os.ResultReceiver
import app.friends.ui.PickerParamsMapper.toPickerViewConfig
import app.picker.model.PickerSession
import com.kakao.sdk.friend.model.SelectedChat
import com.kakao.sdk.friend.model.SelectedUsers
import friendpicker.ChatPickerConfig
import friendpicker.FriendPickerParam
import friendpicker.PickerDataSource

/** After the friends are loaded: opens the friend picker, or hands the load error back. */
class FriendPickerCallback(
    private val callback: (SelectedUsers?, Throwable?) -> Unit,
    private val forceRefresh: Boolean,
    private val context: Context,
    private val strict: Boolean,
    private val param: FriendPickerParam,
) : (Throwable?) -> Unit {
    override fun invoke(error: Throwable?) {
        if (error != null) {
            callback(null, error)
            return
        }
        PickerSession.getInstance().primaryListener = param
        PickerManager.instance.openPicker(context, param.toPickerViewConfig(), callback)
    }
}

/** After the chats are loaded: opens the picker for the chat's members, or hands the error back. */
class PickerChatCallback(
    private val callback: (SelectedUsers?, SelectedChat?, Throwable?) -> Unit,
    private val strict: Boolean,
    private val context: Context,
    private val param: ChatPickerConfig,
) : (Throwable?) -> Unit {
    override fun invoke(error: Throwable?) {
        if (error != null) {
            callback(null, null, error)
            return
        }
        PickerSession.getInstance().filter = param
        PickerManager.instance.openPicker(context, param.toPickerViewConfig()) { users, e -> callback(users, null, e) }
    }
}

/** After the scope check of the combined picker: loads its friends and opens it. */
class SelectedUsersCallback(
    private val callback: (SelectedUsers?, SelectedChat?, Throwable?) -> Unit,
    private val context: Context,
    private val strict: Boolean,
    private val forceRefresh: Boolean,
    private val params: PickerDataSource,
) : (List<String>?, Throwable?) -> Unit {
    override fun invoke(agreedScopes: List<String>?, error: Throwable?) {
        if (error != null) {
            callback(null, null, error)
            return
        }
        PickerValidator.launchPicker(PickerValidator.INSTANCE, context, strict, forceRefresh, params, null, callback)
    }
}

/** After the combined picker's friends are loaded: opens it, or hands the load error back. */
class PickerResultHandler(
    private val callback: Function3<SelectedUsers?, SelectedChat?, Throwable?, Unit>,
    private val dataSource: PickerDataSource,
    private val context: Context,
    private val strict: Boolean,
    private val forceRefresh: Boolean,
    private val resultReceiver: ResultReceiver?,
) : (Throwable?) -> Unit {
    override fun invoke(error: Throwable?) {
        if (error != null) {
            callback(null, null, error)
            return
        }
        PickerSession.getInstance().dataSource = dataSource
        PickerManager.instance.openPicker(context, dataSource.toPickerViewConfig()) { users, e -> callback(users, null, e) }
    }
}
