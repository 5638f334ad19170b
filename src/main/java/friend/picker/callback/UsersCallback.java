/*
 * Passes a users response, cast to PickerUsers, and its error unchanged to the callback given at
 * construction.
 */
package friend.picker.callback;

import com.kakao.sdk.friend.network.model.PickerUsers;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class UsersCallback extends com.kakao.sdk.network.a_2 {

    public final Function2<PickerUsers, Throwable, Unit> callback;

    public UsersCallback(Function2<? super PickerUsers, ? super Throwable, Unit> callback) {
        super(false);
        this.callback = (Function2<PickerUsers, Throwable, Unit>) callback;
    }

    @Override
    public void b(Object result, Throwable error) {
        // The result must be a PickerUsers or null, otherwise this cast throws ClassCastException.
        PickerUsers pickerUsers = (PickerUsers) result;
        this.callback.invoke(pickerUsers, error);
    }
}
