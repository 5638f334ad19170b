/*
 * Validates picker parameter objects and starts friend loading for a picker data source.
 * validateParams accepts a FriendPickerParam, ChatPickerConfig or PickerDataSource and checks
 * three groups of rules in order: chat filters, CUSTOM disable options, then pick counts. It
 * throws ClientError with cause BadParameter at the first rule broken. normalizeFilters gives a
 * missing filter list its default, and launchPicker hands a friend load to the shared PickerClient
 * service.
 */
package friend.picker;

import android.content.Context;
import android.os.Parcelable;
import android.os.ResultReceiver;

import com.kakao.sdk.common.model.ClientError;
import com.kakao.sdk.common.model.ClientErrorCause;
import com.kakao.sdk.friend.model.DisableSelectOption;
import com.kakao.sdk.friend.model.DisableSelectReason;
import com.kakao.sdk.friend.model.PickerChatFilter;
import com.kakao.sdk.friend.model.PickerChatSelectionType;

import java.util.Collection;
import java.util.List;

import friendpicker.ChatPickerConfig;
import friendpicker.FriendPickerParam;
import friendpicker.PickerDataSource;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function3;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class PickerValidator {

    @NotNull
    public static final PickerValidator INSTANCE = new PickerValidator();

    /**
     * Any argument other than the three picker types reaches a cast to PickerDataSource and throws
     * ClassCastException. skipCountCheck true bypasses only the min/max checks.
     */
    public final void validateParams(Parcelable parcelable, boolean skipCountCheck) {
        if (!(parcelable instanceof FriendPickerParam)) {
            boolean isChatConfig = parcelable instanceof ChatPickerConfig;
            // Chat filters are only checked when picking chat members, not whole chats
            if (!((isChatConfig && ((ChatPickerConfig) parcelable).getSelectionType() == PickerChatSelectionType.CHAT) || ((parcelable instanceof PickerDataSource) && ((PickerDataSource) parcelable).getChatOptions().getSelectionType() == PickerChatSelectionType.CHAT))) {
                // A null or empty filter list is judged as [REGULAR], which passes both checks
                // below. A PickerDataSource supplies the filters of its chat options.
                List<PickerChatFilter> filters = normalizeFilters(isChatConfig ? ((ChatPickerConfig) parcelable).getChatFilters() : ((PickerDataSource) parcelable).getChatOptions().getChatFilters());
                if (filters.contains(PickerChatFilter.OPEN)) {
                    throw new ClientError(ClientErrorCause.BadParameter, "Chat member picker can't contain open chat member");
                } else if ((filters.contains(PickerChatFilter.DIRECT) || filters.contains(PickerChatFilter.MULTI)) && !filters.contains(PickerChatFilter.REGULAR)) {
                    throw new ClientError(ClientErrorCause.BadParameter, "'DIRECT' or 'MULTI' have to use with 'REGULAR'. because, chat member picker can't contain open chat member");
                }
            }
        }
        // The options come from whichever of the three types was passed. Only entries whose b()
        // equals CUSTOM are checked.
        for (DisableSelectOption disableSelectOption : parcelable instanceof FriendPickerParam ? ((FriendPickerParam) parcelable).getDisableSelectOptions() : parcelable instanceof ChatPickerConfig ? ((ChatPickerConfig) parcelable).getDisableSelectOptions() : ((PickerDataSource) parcelable).getDisableSelectOptions()) {
            if (disableSelectOption.b() == DisableSelectReason.CUSTOM) {
                String message = disableSelectOption.a();
                CharSequence charSequence = null;
                if (message != null) {
                    // Trimming makes a whitespace-only message fail the same way as a null or
                    // empty one.
                    charSequence = StringsKt.trim((CharSequence) message).toString();
                }
                if (charSequence == null || charSequence.length() == 0) {
                    throw new ClientError(ClientErrorCause.BadParameter, "'uuids' and 'message' must be set for 'CUSTOM' option.");
                }
                Collection<String> uuids = disableSelectOption.c();
                if (uuids == null || uuids.isEmpty()) {
                    throw new ClientError(ClientErrorCause.BadParameter, "'uuids' and 'message' must be set for 'CUSTOM' option.");
                }
            }
        }
        // Counts are skipped when the caller asks or when a ChatPickerConfig picks whole chats. A
        // PickerDataSource with CHAT selection is still checked.
        if (!skipCountCheck && (!(parcelable instanceof ChatPickerConfig) || ((ChatPickerConfig) parcelable).getSelectionType() != PickerChatSelectionType.CHAT)) {
            int minCount = parcelable instanceof FriendPickerParam ? ((FriendPickerParam) parcelable).getMinPickableCount() : parcelable instanceof ChatPickerConfig ? ((ChatPickerConfig) parcelable).getMinPickableCount() : ((PickerDataSource) parcelable).getMinPickableCount();
            int maxCount = parcelable instanceof FriendPickerParam ? ((FriendPickerParam) parcelable).getMaxPickableCount() : parcelable instanceof ChatPickerConfig ? ((ChatPickerConfig) parcelable).getMaxPickableCount() : ((PickerDataSource) parcelable).getMaxPickableCount();
            // The valid range is 1 <= min <= max <= 100, tested in this order: min 0 with max 200
            // reports the minimum, min 3 with max 2 fails the last test, and min 1 with max 100
            // passes.
            if (minCount < 1) {
                throw new ClientError(ClientErrorCause.BadParameter, "Parameter minPickableCount must be greater than 1.");
            } else if (maxCount > 100) {
                throw new ClientError(ClientErrorCause.BadParameter, "Parameter maxPickableCount must be 100 or less.");
            } else if (minCount > maxCount) {
                throw new ClientError(ClientErrorCause.BadParameter, "Parameter maxPickableCount must be greater than or equal to parameter minPickableCount");
            }
        }
    }

    /**
     * Returns a one-element [REGULAR] list for null or empty input. Any other list is returned as
     * the same object, unchanged.
     */
    public final List<PickerChatFilter> normalizeFilters(List<? extends PickerChatFilter> list) {
        if (list == null || list.isEmpty()) {
            return CollectionsKt.listOf(PickerChatFilter.REGULAR);
        }
        return (List<PickerChatFilter>) list;
    }

    /**
     * Passes the service-type filter, friend filter and uuids from the data source's friend
     * options to the PickerClient service's loadFriends. The remaining arguments go into a
     * PickerResultHandler, which serves as that load's completion callback.
     */
    public static final void launchPicker(PickerValidator pickerValidator, Context context, boolean primaryFlag, boolean secondaryFlag, PickerDataSource pickerDataSource, ResultReceiver resultReceiver, Function3 callback) {
        PickerClient.INSTANCE.getService().loadFriends(pickerDataSource.getFriendOptions().getServiceTypeFilter(), pickerDataSource.getFriendOptions().getFriendFilter(), pickerDataSource.getFriendOptions().getUuids(), new PickerResultHandler(callback, pickerDataSource, context, primaryFlag, secondaryFlag, resultReceiver));
    }
}
