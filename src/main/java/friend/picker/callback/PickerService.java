/*
 * Declares the data source the picker reads from. loadFriends, loadChats and loadChatMembers give
 * their callback only a Throwable, so their data is read afterwards through getFriends, getChats
 * and getChatMembers. loadUserScopes instead delivers its list straight to its callback.
 */
package friend.picker.callback;

import com.kakao.sdk.friend.model.PickerChatFilter;
import com.kakao.sdk.friend.model.PickerFriendFilter;
import com.kakao.sdk.friend.model.PickerServiceTypeFilter;
import com.kakao.sdk.friend.network.model.Me;
import com.kakao.sdk.friend.network.model.PickerChat;
import com.kakao.sdk.friend.network.model.PickerChatMembers;
import com.kakao.sdk.friend.network.model.PickerFriend;
import com.kakao.sdk.friend.network.model.PickerScopeGroup;
import com.kakao.sdk.friend.network.model.PickerUserScope;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PickerService {
    @Nullable
    Me getMe();

    @NotNull
    List<PickerFriend> getFriends();

    @NotNull
    List<PickerChat> getChats();

    @Nullable
    PickerChatMembers getChatMembers();

    boolean hasPermission();

    /**
     * The uuid list may be null. PickerValidator.launchPicker passes the data source's
     * friend-option uuids here.
     */
    void loadFriends(@NotNull PickerServiceTypeFilter pickerServiceTypeFilter, @NotNull PickerFriendFilter pickerFriendFilter, @Nullable List<String> list, @NotNull Function1<? super Throwable, Unit> callback);

    void loadUserScopes(@NotNull PickerScopeGroup pickerScopeGroup, @NotNull List<Long> list, @NotNull Function2<? super List<PickerUserScope>, ? super Throwable, Unit> callback);

    /**
     * The chat filter list may be null. PickerValidator.normalizeFilters turns null or empty into
     * the [REGULAR] default.
     */
    void loadChats(@Nullable List<? extends PickerChatFilter> list, @NotNull Function1<? super Throwable, Unit> callback);

    void loadChatMembers(long chatId, @NotNull Function1<? super Throwable, Unit> callback);
}
