/*
 * One shared instance, made lazily, serves every picker. Each load method enqueues a Retrofit
 * call, stores the answer in its own field, and then passes only the error on, so the getters show
 * the last successful answers. openPicker writes the view options and a ResultReceiver into the
 * shared PickerSession and then starts PickerActivity. The receiver turns the screen's result
 * bundle into SelectedUsers, or into a cancelled ClientError. A load must finish, meaning its
 * callback has fired, before the getters show its data.
 */
package friend.picker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import app.friends.network.PickerApi
import app.friends.network.RetrofitClients
import app.friends.network.ScopeApi
import app.picker.model.PickerSession
import app.picker.model.PickerViewOptions
import com.kakao.sdk.common.model.ApiError
import com.kakao.sdk.common.model.ApiErrorCause
import com.kakao.sdk.common.model.ClientError
import com.kakao.sdk.common.model.ClientErrorCause
import com.kakao.sdk.friend.model.PickerChatFilter
import com.kakao.sdk.friend.model.PickerFriendFilter
import com.kakao.sdk.friend.model.PickerServiceTypeFilter
import com.kakao.sdk.friend.model.SelectedUser
import com.kakao.sdk.friend.model.SelectedUsers
import com.kakao.sdk.friend.network.model.Me
import com.kakao.sdk.friend.network.model.PickerChat
import com.kakao.sdk.friend.network.model.PickerChatMembers
import com.kakao.sdk.friend.network.model.PickerFriend
import com.kakao.sdk.friend.network.model.PickerScopeGroup
import com.kakao.sdk.friend.network.model.PickerUserScope
import friend.picker.callback.ChatMembersCallback
import friend.picker.callback.ChatMembersRequest
import friend.picker.callback.ChatsCallback
import friend.picker.callback.PickerService
import friend.picker.callback.UsersCallback
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Loads what the pickers show (friends, chats, chat members, consented scopes) from the Kakao API
 * and keeps the last answers; opens the picker screen and turns its result into the caller's
 * SelectedUsers.
 */
class PickerManager private constructor() : PickerService {
    /**
     * me and friends are written together, and only when a friends load returns a body; on an
     * error both keep their earlier values.
     */
    private var me: Me? = null
    private var friends: List<PickerFriend> = emptyList()
    /**
     * Starts empty and is replaced only when a chats load returns a result.
     */
    private var chats: List<PickerChat> = emptyList()
    /**
     * Overwritten with whatever ChatMembersCallback passes, whether or not an error comes with it.
     */
    private var chatMembers: PickerChatMembers? = null
    /**
     * The newest members request; hasPermission reads the flag that ChatMembersCallback writes
     * into it.
     */
    private var lastMembersRequest: ChatMembersRequest? = null

    /**
     * A getter, so each access makes a new PickerApi proxy from authRetrofit.
     */
    private val pickerApi: PickerApi get() = RetrofitClients.authRetrofit.create(PickerApi::class.java)

    override fun getMe(): Me? = me
    override fun getFriends(): List<PickerFriend> = friends
    override fun getChats(): List<PickerChat> = chats
    override fun getChatMembers(): PickerChatMembers? = chatMembers
    /**
     * False before any members load. While the newest request is still in flight, this returns its
     * flag as it stands, which is false unless something has already set it.
     */
    override fun hasPermission(): Boolean = lastMembersRequest?.chatMemberFlag ?: false

    /**
     * friendOrder is accepted but never used. The arguments are reordered, and null is passed for
     * the uuid list.
     */
    fun loadFriends(
        friendFilter: PickerFriendFilter,
        friendOrder: String?,
        serviceTypeFilter: PickerServiceTypeFilter,
        callback: (Throwable?) -> Unit,
    ) = loadFriends(serviceTypeFilter, friendFilter, null, callback)

    override fun loadFriends(
        pickerServiceTypeFilter: PickerServiceTypeFilter,
        pickerFriendFilter: PickerFriendFilter,
        list: List<String>?,
        callback: (Throwable?) -> Unit,
    ) {
        // The call is cast so that the untyped UsersCallback can be enqueued. A uuid list
        // ["a","b"] is sent as "a,b", and a null list stays null.
        @Suppress("UNCHECKED_CAST")
        (pickerApi.getFriends(pickerServiceTypeFilter, pickerFriendFilter, null, list?.joinToString(",")) as Call<Any?>)
            .enqueue(UsersCallback { users, error ->
                if (users != null) {
                    // A null elements list becomes an empty one, so getFriends never returns null.
                    friends = users.elements.orEmpty()
                    me = users.me
                }
                // The fields are set before the callback runs, so a caller reading getFriends
                // inside it sees the new data.
                callback(error)
            })
    }

    override fun loadUserScopes(
        pickerScopeGroup: PickerScopeGroup,
        list: List<Long>,
        callback: (List<PickerUserScope>?, Throwable?) -> Unit,
    ) {
        // Ids [1, 2] are sent as "1,2". An empty list is sent as an empty string.
        RetrofitClients.authRetrofit.create(ScopeApi::class.java)
            .getUserScopes(pickerScopeGroup, list.joinToString(","))
            .enqueue(object : Callback<List<PickerUserScope>> {
                // A non-2xx reply becomes an ApiError with the HTTP code and message and an
                // Unknown cause. A 2xx reply passes its body on, which may be null.
                override fun onResponse(call: Call<List<PickerUserScope>>, response: Response<List<PickerUserScope>>) =
                    if (response.isSuccessful) callback(response.body(), null)
                    else callback(null, ApiError(response.code(), ApiErrorCause.Unknown, response.message()))

                // Network and conversion failures reach the caller unchanged.
                override fun onFailure(call: Call<List<PickerUserScope>>, t: Throwable) = callback(null, t)
            })
    }

    override fun loadChats(list: List<PickerChatFilter>?, callback: (Throwable?) -> Unit) {
        // Filter names are lowercased and joined, so filters named A and B are sent as "a,b". A
        // null list stays null.
        @Suppress("UNCHECKED_CAST")
        (pickerApi.getChatList(list?.joinToString(",") { it.name.lowercase() }, null) as Call<Any?>)
            .enqueue(ChatsCallback { result, error ->
                if (result != null) chats = result.elements.orEmpty()
                callback(error)
            })
    }

    override fun loadChatMembers(chatId: Long, callback: (Throwable?) -> Unit) {
        // The request is recorded before the call goes out, so hasPermission follows the newest
        // request from the start.
        val request = ChatMembersRequest(chatId)
        lastMembersRequest = request
        @Suppress("UNCHECKED_CAST")
        (pickerApi.getChatMembers(chatId) as Call<Any?>)
            .enqueue(ChatMembersCallback(request) { members, error ->
                chatMembers = members
                callback(error)
            })
    }

    /**
     * Opens the picker screen. Its result comes back through the session's ResultReceiver: the
     * picked friends with RESULT_OK, a cancelled ClientError otherwise.
     */
    fun openPicker(context: Context, viewOptions: PickerViewOptions, onResult: (SelectedUsers?, Throwable?) -> Unit) {
        // PickerSession is shared. A second openPicker before the first result arrives replaces
        // the receiver, so the first caller is never told.
        val session = PickerSession.getInstance()
        session.viewOptions = viewOptions
        session.resultReceiver = resultReceiver(onResult)
        val intent = Intent(context, PickerActivity::class.java)
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
        // an Activity, such as an application context.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun resultReceiver(onResult: (SelectedUsers?, Throwable?) -> Unit): ResultReceiver =
        object : ResultReceiver(Handler(Looper.getMainLooper())) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                // Any code other than RESULT_OK, or a missing bundle, is reported as a cancel.
                if (resultCode == Activity.RESULT_OK && resultData != null) {
                    @Suppress("DEPRECATION")
                    val users = resultData.getParcelableArrayList<SelectedUser>(KEY_SELECTED_FRIENDS)
                    // If the count key is absent, Bundle.getInt gives 0. If the friends key is
                    // absent, the list is null.
                    onResult(SelectedUsers(resultData.getInt(KEY_SELECTED_COUNT), users), null)
                } else {
                    onResult(null, ClientError(ClientErrorCause.Cancelled, "The picker was closed"))
                }
            }
        }

    companion object {
        /**
         * The picker screen must put its result under these two keys for the receiver to read it.
         */
        const val KEY_SELECTED_COUNT = "key.selected.totalcount"
        const val KEY_SELECTED_FRIENDS = "key.selected.friends"

        /**
         * by lazy builds the instance on first access, synchronized by default. Because the
         * constructor is private, this is the only instance.
         */
        @JvmStatic
        val instance: PickerManager by lazy { PickerManager() }
    }
}
