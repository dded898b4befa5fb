// Stand-in for RongCloud IMLib's RongIMClient (io.rong, not served by any registry): not the real
// library, and no chat service behind it. An in-process client that stands in for the service too:
// every user's conversations, their messages and notification quiet hours are kept in memory, and
// the connected user's are the ones it answers; every callback is called at once, on the calling
// thread.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class RongIMClient {

    public enum ErrorCode {
        UNKNOWN(-1),
        RC_NET_UNAVAILABLE(30002),
        RC_CONN_USER_OR_PASSWD_ERROR(31004);

        private final int value;

        ErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED,
            DISCONNECTED
        }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    /** onSuccess receives the id of the connected user. */
    public abstract static class ConnectCallback extends ResultCallback<String> {
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class GetNotificationQuietHoursCallback {
        public abstract void onSuccess(String startTime, int spanMinutes);

        public abstract void onError(ErrorCode errorCode);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();

    /** What the service holds for one user. */
    private static final class Box {
        final List<Conversation> conversations = new ArrayList<>();
        final List<Message> messages = new ArrayList<>();
        String quietStartTime;
        int quietSpanMinutes;
    }

    private String currentUserId;
    private boolean connected;
    private final Map<String, Box> boxes = new HashMap<>();
    private final Map<String, Class<? extends MessageContent>> messageTypes = new HashMap<>();
    private int lastMessageId;
    private long lastSentTime;
    private final List<Runnable> conversationListeners = new CopyOnWriteArrayList<>();

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /**
     * Accepts any non-empty token. Tokens of the form "rong-&lt;userId&gt;-&lt;random&gt;" (what the
     * backend replacement issues) name their user; any other token is taken as the user id itself.
     */
    public static void connect(String token, ConnectCallback callback) {
        if (token == null || token.length() == 0) {
            if (callback != null) {
                callback.onError(ErrorCode.RC_CONN_USER_OR_PASSWD_ERROR);
            }
            return;
        }
        String userId = token;
        String[] parts = token.split("-");
        if (parts.length == 3 && "rong".equals(parts[0]) && parts[1].length() > 0) {
            userId = parts[1];
        }
        INSTANCE.setCurrentUser(userId);
        if (callback != null) {
            callback.onSuccess(userId);
        }
    }

    private void setCurrentUser(String userId) {
        synchronized (this) {
            currentUserId = userId;
            connected = true;
        }
        notifyConversationsChanged();
    }

    /** Remembers a message type by its MessageTag name; types without the annotation are refused. */
    public static void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException("No MessageTag on " + type.getName());
        }
        synchronized (INSTANCE) {
            INSTANCE.messageTypes.put(tag.value(), type);
        }
    }

    public synchronized String getCurrentUserId() {
        return currentUserId;
    }

    /** Ends the connection; the user's conversations and settings stay for their next connect. */
    public synchronized void disconnect() {
        connected = false;
    }

    public synchronized ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return connected ? ConnectionStatusListener.ConnectionStatus.CONNECTED
                : ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    }

    /** The connected user's conversations, newest first. */
    public synchronized List<Conversation> getConversationList() {
        List<Conversation> list = new ArrayList<>(mine().conversations);
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                return Long.compare(b.getSentTime(), a.getSentTime());
            }
        });
        return list;
    }

    /**
     * Stand-in hook: records a conversation (without a message) and its title, as opening a chat
     * does. Returns the conversation.
     */
    public Conversation recordConversation(Conversation.ConversationType type, String targetId, String title) {
        Conversation conversation;
        synchronized (this) {
            conversation = findOrCreate(mine(), type, targetId);
            if (title != null) {
                conversation.setConversationTitle(title);
            }
        }
        notifyConversationsChanged();
        return conversation;
    }

    /**
     * Adds a message from senderUserId to the connected user's conversation (type, targetId),
     * creating the conversation when needed; a private message also goes into the target user's
     * conversation with the connected user. Messages from anyone but a conversation's owner count
     * as unread there.
     */
    public Message insertMessage(Conversation.ConversationType type, String targetId, String senderUserId, MessageContent content) {
        content = stored(content);
        Message message;
        synchronized (this) {
            message = add(currentUserId, type, targetId, senderUserId, content);
            if (type == Conversation.ConversationType.PRIVATE && currentUserId != null && !currentUserId.equals(targetId)) {
                add(targetId, type, currentUserId, senderUserId, content);
            }
        }
        notifyConversationsChanged();
        return message;
    }

    /** Stand-in hook: the messages of the connected user's conversation (type, targetId), oldest first. */
    public synchronized List<Message> getMessages(Conversation.ConversationType type, String targetId) {
        List<Message> list = new ArrayList<>();
        for (Message message : mine().messages) {
            if (message.getConversationType() == type && message.getTargetId().equals(targetId)) {
                list.add(message);
            }
        }
        return list;
    }

    private Message add(String owner, Conversation.ConversationType type, String targetId, String senderUserId, MessageContent content) {
        Box box = box(owner);
        Conversation conversation = findOrCreate(box, type, targetId);
        Message message = Message.obtain(targetId, type, content);
        message.setMessageId(++lastMessageId);
        message.setSenderUserId(senderUserId);
        lastSentTime = Math.max(System.currentTimeMillis(), lastSentTime + 1);
        message.setSentTime(lastSentTime);
        box.messages.add(message);
        conversation.setLatestMessage(content);
        conversation.setSentTime(message.getSentTime());
        if (senderUserId == null || !senderUserId.equals(owner)) {
            conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
        }
        return message;
    }

    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        synchronized (this) {
            Box box = mine();
            for (int id : messageIds) {
                for (Iterator<Message> it = box.messages.iterator(); it.hasNext(); ) {
                    if (it.next().getMessageId() == id) {
                        it.remove();
                    }
                }
            }
            // The conversations keep their place; their latest message becomes the newest left.
            for (Conversation conversation : box.conversations) {
                conversation.setLatestMessage(null);
                for (Message message : box.messages) {
                    if (message.getConversationType() == conversation.getConversationType()
                            && message.getTargetId().equals(conversation.getTargetId())) {
                        conversation.setLatestMessage(message.getContent());
                    }
                }
            }
        }
        notifyConversationsChanged();
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        synchronized (this) {
            Conversation conversation = find(mine(), type, targetId);
            if (conversation != null) {
                conversation.setUnreadMessageCount(0);
            }
        }
        notifyConversationsChanged();
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    /** Answers the stored quiet hours ("" and 0 when none are set); fails while disconnected. */
    public void getNotificationQuietHours(GetNotificationQuietHoursCallback callback) {
        String startTime;
        int span;
        synchronized (this) {
            if (!connected) {
                callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
                return;
            }
            Box box = mine();
            startTime = box.quietStartTime != null ? box.quietStartTime : "";
            span = box.quietSpanMinutes;
        }
        callback.onSuccess(startTime, span);
    }

    public void setNotificationQuietHours(String startTime, int spanMinutes, OperationCallback callback) {
        synchronized (this) {
            if (!connected) {
                callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
                return;
            }
            mine().quietStartTime = startTime;
            mine().quietSpanMinutes = spanMinutes;
        }
        callback.onSuccess();
    }

    public void removeNotificationQuietHours(OperationCallback callback) {
        synchronized (this) {
            if (!connected) {
                callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
                return;
            }
            mine().quietStartTime = null;
            mine().quietSpanMinutes = 0;
        }
        callback.onSuccess();
    }

    /** Stand-in hook: the listener runs on the main thread after every change of the conversations. */
    public void addConversationListener(Runnable listener) {
        conversationListeners.add(listener);
    }

    public void removeConversationListener(Runnable listener) {
        conversationListeners.remove(listener);
    }

    private void notifyConversationsChanged() {
        for (final Runnable listener : conversationListeners) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                listener.run();
            } else {
                new Handler(Looper.getMainLooper()).post(listener);
            }
        }
    }

    /**
     * A message of a registered type is kept the way the service keeps it: encoded, then decoded
     * through the type's byte[] constructor. Other contents are kept as given.
     */
    private MessageContent stored(MessageContent content) {
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        Class<? extends MessageContent> type;
        synchronized (this) {
            type = tag != null ? messageTypes.get(tag.value()) : null;
        }
        byte[] data = content.encode();
        if (type == null || data == null) {
            return content;
        }
        try {
            return type.getConstructor(byte[].class).newInstance(data);
        } catch (ReflectiveOperationException e) {
            return content;
        }
    }

    /** What the service holds for the connected user. */
    private Box mine() {
        return box(currentUserId);
    }

    private Box box(String userId) {
        Box box = boxes.get(userId);
        if (box == null) {
            box = new Box();
            boxes.put(userId, box);
        }
        return box;
    }

    private static Conversation find(Box box, Conversation.ConversationType type, String targetId) {
        for (Conversation conversation : box.conversations) {
            if (conversation.getConversationType() == type && conversation.getTargetId().equals(targetId)) {
                return conversation;
            }
        }
        return null;
    }

    private Conversation findOrCreate(Box box, Conversation.ConversationType type, String targetId) {
        Conversation conversation = find(box, type, targetId);
        if (conversation == null) {
            conversation = new Conversation();
            conversation.setConversationType(type);
            conversation.setTargetId(targetId);
            lastSentTime = Math.max(System.currentTimeMillis(), lastSentTime + 1);
            conversation.setSentTime(lastSentTime);
            box.conversations.add(conversation);
        }
        return conversation;
    }
}
