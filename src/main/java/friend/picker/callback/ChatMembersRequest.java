package friend.picker.callback;

/**
 * One chat-members request. chatMemberFlag holds the permission flag of its answer (whether the
 * app may see the members' ids), written by ChatMembersCallback before the caller is told.
 */
public final class ChatMembersRequest {
    public final long chatId;
    public boolean chatMemberFlag;

    public ChatMembersRequest(long chatId) {
        this.chatId = chatId;
    }
}
