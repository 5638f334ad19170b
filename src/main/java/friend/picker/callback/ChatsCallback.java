/*
 * Passes a chats response, cast to PickerChats, and its error unchanged to the callback given at
 * construction.
 */
package friend.picker.callback;

import com.kakao.sdk.friend.network.model.PickerChats;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ChatsCallback extends com.kakao.sdk.network.a_2 {

    public final Function2<PickerChats, Throwable, Unit> callback;

    public ChatsCallback(Function2<? super PickerChats, ? super Throwable, Unit> callback) {
        super(false);
        this.callback = (Function2<PickerChats, Throwable, Unit>) callback;
    }

    @Override
    public void b(Object result, Throwable error) {
        // The result must be a PickerChats or null, otherwise this cast throws ClassCastException.
        PickerChats pickerChats = (PickerChats) result;
        this.callback.invoke(pickerChats, error);
    }
}
