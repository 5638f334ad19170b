/*
 * Adapts a chat-members response for a caller's callback, storing a flag from the response on the
 * request before passing on the members and the error.
 */
package friend.picker.callback;

import com.kakao.sdk.friend.network.model.PickerChatMemberInfo;
import com.kakao.sdk.friend.network.model.PickerChatMembers;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ChatMembersCallback extends com.kakao.sdk.network.a_2 {

    public final Function2<PickerChatMembers, Throwable, Unit> callback;

    public final ChatMembersRequest request;

    public ChatMembersCallback(ChatMembersRequest chatMembersRequest, Function2<? super PickerChatMembers, ? super Throwable, Unit> callback) {
        super(false);
        this.request = chatMembersRequest;
        this.callback = (Function2<PickerChatMembers, Throwable, Unit>) callback;
    }

    @Override
    public void b(Object result, Throwable error) {
        PickerChatMemberInfo pickerChatMemberInfo = (PickerChatMemberInfo) result;
        this.request.chatMemberFlag = pickerChatMemberInfo == null ? false : pickerChatMemberInfo.b();
        this.callback.invoke(pickerChatMemberInfo == null ? null : pickerChatMemberInfo.a(), error);
    }
}
