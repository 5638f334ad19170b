/*
 * Tests the friend picker's selection and cancel paths, plus the error path of a scope request.
 * Each selection test first invokes a FriendPickerCallback with a result lambda and a
 * FriendPickerParam. It then builds a FriendPickerViewModel over LoadedFriends, selects and
 * confirms or cancels, and idles the main looper before reading what the lambda received. The
 * scope test points kakao.api.url at a MockWebServer that answers 401 and checks the error that
 * PickerManager hands back.
 */
package friend.picker

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.picker.viewmodel.FriendPickerViewModel
import com.kakao.sdk.common.model.ApiError
import com.kakao.sdk.common.model.ClientError
import com.kakao.sdk.common.model.ClientErrorCause
import com.kakao.sdk.friend.model.PickerChatFilter
import com.kakao.sdk.friend.model.PickerFriendFilter
import com.kakao.sdk.friend.model.PickerServiceTypeFilter
import com.kakao.sdk.friend.model.SelectedUsers
import com.kakao.sdk.friend.network.model.Me
import com.kakao.sdk.friend.network.model.PickerChat
import com.kakao.sdk.friend.network.model.PickerChatMembers
import com.kakao.sdk.friend.network.model.PickerFriend
import com.kakao.sdk.friend.network.model.PickerScopeGroup
import com.kakao.sdk.friend.network.model.PickerUserScope
import friend.picker.callback.PickerService
import friendpicker.FriendPickerParam
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FriendPickerSelectionTest {

    /** The friends the picker loaded; users 2 and 3 agreed to share their ids. */
    private class LoadedFriends(private val friends: List<PickerFriend>) : PickerService {
        override fun getMe(): Me? = null
        override fun getFriends() = friends
        override fun getChats() = emptyList<PickerChat>()
        override fun getChatMembers(): PickerChatMembers? = null
        override fun hasPermission() = false
        /**
         * Each load reports success at once, so the view model works only on the lists given to
         * the constructor.
         */
        override fun loadFriends(serviceTypeFilter: PickerServiceTypeFilter, friendFilter: PickerFriendFilter, countryCodes: List<String>?, callback: (Throwable?) -> Unit) = callback(null)
        override fun loadChats(filters: List<PickerChatFilter>?, callback: (Throwable?) -> Unit) = callback(null)
        override fun loadChatMembers(chatId: Long, callback: (Throwable?) -> Unit) = callback(null)
        /**
         * Grants the "friends" scope to every asked id except 1, so Ann's id comes back null and
         * Bo's comes back as 2.
         */
        override fun loadUserScopes(group: PickerScopeGroup, ids: List<Long>, callback: (List<PickerUserScope>?, Throwable?) -> Unit) =
            callback(ids.filter { it != 1L }.map { PickerUserScope(it, listOf("friends")) }, null)
    }

    /**
     * The uuid is "uuid-" followed by the id, so friend(2, "Bo") has uuid "uuid-2".
     */
    private fun friend(id: Long, name: String) = PickerFriend(id, "uuid-$id", name, null, false)

    @Test
    fun pickedFriendsGoBackToTheCaller() {
        var picked: SelectedUsers? = null
        var failure: Throwable? = null
        val context = ApplicationProvider.getApplicationContext<Application>()
        FriendPickerCallback({ users, error -> picked = users; failure = error }, false, context, false,
            FriendPickerParam(title = "Share with", maxPickableCount = 2)).invoke(null)
        val viewModel = FriendPickerViewModel(LoadedFriends(listOf(friend(1, "Ann"), friend(2, "Bo"), friend(3, "Cy"))))

        viewModel.handleSelect(viewModel.items[0])
        viewModel.handleSelect(viewModel.items[1])
        // With maxPickableCount = 2, Ann and Bo fill the limit and Cy's tap adds nothing.
        viewModel.handleSelect(viewModel.items[2]) // past the limit of 2: not picked
        viewModel.confirmSelection()
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(failure)
        assertEquals(2, picked!!.totalCount)
        assertEquals(listOf("uuid-1", "uuid-2"), picked!!.users!!.map { it.uuid })
        // Only Bo's id shows, because LoadedFriends grants no scope to id 1.
        assertEquals(listOf(null, 2L), picked!!.users!!.map { it.id }) // only a consenting friend's id
    }

    @Test
    fun aSinglePickPickerSwapsThePickForTheNewTap() {
        var picked: SelectedUsers? = null
        val context = ApplicationProvider.getApplicationContext<Application>()
        FriendPickerCallback({ users, _ -> picked = users }, false, context, false,
            FriendPickerParam(title = "Share with", maxPickableCount = 1, multipleSelection = false)).invoke(null)
        val viewModel = FriendPickerViewModel(LoadedFriends(listOf(friend(1, "Ann"), friend(2, "Bo"))))

        viewModel.handleSelect(viewModel.items[0])
        // multipleSelection = false with a limit of 1, so Bo's tap takes the place of Ann instead
        // of being refused.
        viewModel.handleSelect(viewModel.items[1]) // replaces Ann
        viewModel.confirmSelection()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("uuid-2"), picked!!.users!!.map { it.uuid })
    }

    @Test
    fun aRefusedScopeRequestGivesItsErrorToTheCaller() {
        // A single queued 401 response answers the one scope request.
        val server = MockWebServer().apply { enqueue(MockResponse().setResponseCode(401)); start() }
        System.setProperty("kakao.api.url", server.url("/").toString())
        var answer: Pair<List<PickerUserScope>?, Throwable?>? = null
        PickerManager.instance.loadUserScopes(PickerScopeGroup.FRIENDS, listOf(2L)) { scopes, error -> answer = scopes to error }
        // Sleeping gives the request's thread time to run, and idling runs whatever the callback
        // posted to the main looper; the loop ends once the callback has set answer.
        while (answer == null) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() }
        // The property is cleared before the assertion, so other tests go to the default API
        // address.
        System.clearProperty("kakao.api.url")
        server.shutdown()

        assertEquals(401, (answer!!.second as ApiError).statusCode)
    }

    @Test
    fun closingThePickerTellsTheCallerItWasCancelled() {
        var failure: Throwable? = null
        val context = ApplicationProvider.getApplicationContext<Application>()
        FriendPickerCallback({ _, error -> failure = error }, false, context, false, FriendPickerParam()).invoke(null)

        // A view model over an empty list is cancelled without any selection.
        FriendPickerViewModel(LoadedFriends(emptyList())).cancel()
        shadowOf(Looper.getMainLooper()).idle()

        // The cancel reaches the caller as a ClientError whose reason is Cancelled, not as an
        // empty selection.
        assertTrue(failure is ClientError && (failure as ClientError).reason == ClientErrorCause.Cancelled)
    }
}
