/*
 * Holds one picker screen's state, read once at construction from the shared PickerSession. That
 * state is the config, the result receiver and flags derived from them, plus the item list, the
 * chosen chats and the LiveData streams the UI observes. deselectChat undoes the single current
 * chat choice and reports it through eventLiveData.
 */
package app.picker.viewmodel

import android.os.ResultReceiver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.friends.state.PickerAction
import app.friends.state.PickerResult
import app.friends.ui.EventLiveData
import app.picker.model.ChatListItem
import app.picker.model.ListItem
import app.picker.model.PickerSession
import com.kakao.sdk.friend.model.PickerChatSelectionType
import friend.picker.callback.PickerService
import friendpicker.ChatPickerConfig

internal class PickerViewModel(
  val dataSource: PickerService
) : ViewModel() {

  val resultReceiver: ResultReceiver?
  val config: ChatPickerConfig
  val items: MutableList<ListItem>
  val selectedItems: MutableList<ChatListItem.Chat>
  val itemsLiveData: MutableLiveData<MutableList<ListItem>>
  val multiSelectEnabled: Boolean
  val isChatMemberType: Boolean
  val hasResultCallback: Boolean
  val title: String?
  val multipleSelection: Boolean
  val eventLiveData: MutableLiveData<PickerAction>
  val uiEvents: EventLiveData<PickerAction>
  val stateLiveData: MutableLiveData<PickerResult>
  var searchQuery: String = ""
  var selectedChat: ChatListItem.Chat? = null

  init {
    val session = PickerSession.getInstance()
    resultReceiver = session.resultReceiver
    // The not-null assertion makes construction throw if the session holds no filter yet.
    config = session.filter!!
    items = ArrayList()
    selectedItems = mutableListOf()
    itemsLiveData = MutableLiveData()
    multiSelectEnabled = config.multipleSelection
    // True only when the config asks for chat-member selection.
    isChatMemberType = config.selectionType == PickerChatSelectionType.CHAT_MEMBER
    // Reflects whether the session carries a data source, not the dataSource passed to this
    // constructor.
    hasResultCallback = session.dataSource != null
    title= config.title
    multipleSelection = config.multipleSelection

    eventLiveData = MutableLiveData()
    uiEvents = EventLiveData()
    stateLiveData = MutableLiveData()
  }

  fun deselectChat() {
    // Unchecks the matching entry in items and emits ChatOpened for that chat. selectedChat is set
    // to null afterwards even when it already was.
    selectedChat?.let { chat ->
      (items.find { it == chat } as ChatListItem.Chat).isChecked = false
      eventLiveData.value = PickerAction.ChatOpened(chat)
    }
    selectedChat = null
  }
}
