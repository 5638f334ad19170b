/*
 * Builds the picker screen in code: a vertical layout holding a header and a RecyclerView filled
 * from the view model. Taps go out through action objects that hold this fragment, while the view
 * model's LiveData pushes the rows, the picked count and the outcome back in; a confirmed or
 * cancelled result finishes the activity. onCreate must run before onCreateView, because the view
 * reads viewModel.
 */
package app.picker.actions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.friends.state.PickerAction
import app.friends.state.PickerResult
import app.picker.model.UserListItem
import app.picker.viewmodel.FriendPickerViewModel
import app.picker.views.addPlaceholder
import app.picker.views.inflateHeader
import app.picker.views.setBackClickListener
import app.picker.views.setDoneClickListener
import app.picker.views.setupAdapter
import app.picker.views.updateCount
import friend.picker.PickerClient

/** The friend picker screen: a header with back and done, and the friends to tap. */
internal class PickerFragment : Fragment() {
    lateinit var viewModel: FriendPickerViewModel
    var placeholder: PlaceholderView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A custom factory is needed because the view model takes PickerClient.service; the
        // provider keeps one instance per fragment across configuration changes and calls create
        // only when it holds none.
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = FriendPickerViewModel(PickerClient.service) as T
        })[FriendPickerViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        val header = root.inflateHeader(inflater, viewModel.config.title ?: "", true, false)
        header.setBackClickListener(BackClickAction(this))
        header.setDoneClickListener(DoneClickAction(this))
        // Starts at 0 to match selectedCount's initial value; the observer below keeps it current
        // after that.
        header.updateCount(false, 0)
        val list = RecyclerView(requireContext())
        list.layoutManager = LinearLayoutManager(requireContext())
        val adapter = FriendAdapter(SelectFriendAction(this))
        list.setupAdapter(adapter, NotifyDismissAction(this))
        // Height 0 with weight 1 lets the list take all the height the header leaves.
        root.addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        // Checked once, when the view is made: the placeholder is not added or removed later as
        // the rows change.
        if (viewModel.items.isEmpty()) placeholder = root.addPlaceholder("")
        viewModel.itemsLiveData.observe(viewLifecycleOwner) { adapter.submit(it) }
        viewModel.selectedCount.observe(viewLifecycleOwner) { header.updateCount(false, it) }
        viewModel.actionLiveData.observe(viewLifecycleOwner) {
            // LiveData hands its latest value to a new observer, so this check also runs each time
            // the view is recreated.
            if (it === PickerAction.Reset && viewModel.selectedItems.isNotEmpty()) activity?.finish()
        }
        viewModel.resultLiveData.observe(viewLifecycleOwner) {
            if (it === PickerResult.Confirmed || it === PickerResult.Cancelled) activity?.finish()
        }
        return root
    }

    fun onBackClick() = viewModel.cancel()

    fun onDoneClick() = viewModel.confirmSelection()

    private class FriendAdapter(private val onTap: (UserListItem.User) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var users: List<UserListItem.User> = emptyList()

        fun submit(newUsers: List<UserListItem.User>) {
            // Replaces the whole list and rebinds every row; there is no diffing.
            users = newUsers
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(32, 24, 32, 24) }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val user = users[position]
            (holder.itemView as TextView).apply {
                // A picked user's row starts with a check mark and a space.
                text = (if (user.isChecked) "\u2713 " else "") + user.getDisplayName()
                // Rows with any disableSelectOptions are disabled, so they deliver no clicks.
                isEnabled = user.disableSelectOptions.isNullOrEmpty()
                setOnClickListener { onTap(user) }
            }
        }

        override fun getItemCount(): Int = users.size
    }
}
