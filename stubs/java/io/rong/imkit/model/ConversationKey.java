// Stand-in for RongCloud IMKit's ConversationKey (io.rong, not served by any registry): not the real
// library. The cache key of a conversation: "<targetId>_<type name>".
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;

public class ConversationKey {
    private final String key;

    private ConversationKey(String key) {
        this.key = key;
    }

    public static ConversationKey obtain(String targetId, Conversation.ConversationType type) {
        return new ConversationKey(targetId + "_" + type.getName());
    }

    public String getKey() {
        return key;
    }
}
