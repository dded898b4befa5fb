// Stand-in for RongCloud IMKit's ConversationListFragment (io.rong, not served by any registry): not
// the real library. Lists the conversations the in-memory RongIMClient keeps, newest first: one row
// per conversation with its title (from the UserInfoProvider), the summary of its latest message
// (through the MessageProvider registered for that content type) and its unread count. The URI set
// by setUri names the conversation types to list (rong://<package>/conversationlist?private=false..);
// a type given as "true" is aggregated into one row that opens its sub-conversation list. A tap on a
// conversation marks it read and opens rong://<package>/conversation/<type>?targetId=..&title=..
package io.rong.imkit.fragment;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.TextMessage;

public class ConversationListFragment extends Fragment {

    private static class Row {
        Conversation.ConversationType type;
        String targetId;
        String title;
        String summary;
        int unread;
        boolean aggregated;
    }

    private Uri uri;
    private final List<Row> rows = new ArrayList<>();
    private RowAdapter adapter;
    private final Runnable refresher = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    public ConversationListFragment() {
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        ListView listView = new ListView(context);
        TextView emptyView = new TextView(context);
        emptyView.setText("暂无会话");
        emptyView.setGravity(Gravity.CENTER);
        root.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setEmptyView(emptyView);
        adapter = new RowAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                open(rows.get(position));
            }
        });
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        RongIMClient.getInstance().addConversationListener(refresher);
        refresh();
    }

    @Override
    public void onStop() {
        super.onStop();
        RongIMClient.getInstance().removeConversationListener(refresher);
    }

    private void refresh() {
        if (adapter == null) {
            return;
        }
        rows.clear();
        for (Conversation conversation : RongIM.getInstance().getConversationList()) {
            Conversation.ConversationType type = conversation.getConversationType();
            String mode = uri == null ? "false" : uri.getQueryParameter(type.getName());
            if (mode == null) {
                continue;
            }
            if ("true".equals(mode)) {
                Row group = null;
                for (Row row : rows) {
                    if (row.aggregated && row.type == type) {
                        group = row;
                    }
                }
                if (group == null) {
                    group = new Row();
                    group.type = type;
                    group.aggregated = true;
                    group.title = typeTitle(type);
                    group.summary = summary(conversation.getLatestMessage());
                    rows.add(group);
                }
                group.unread += conversation.getUnreadMessageCount();
            } else {
                Row row = new Row();
                row.type = type;
                row.targetId = conversation.getTargetId();
                row.title = title(conversation);
                row.summary = summary(conversation.getLatestMessage());
                row.unread = conversation.getUnreadMessageCount();
                rows.add(row);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private static String typeTitle(Conversation.ConversationType type) {
        switch (type) {
            case PRIVATE:
                return "私人会话";
            case SYSTEM:
                return "系统消息";
            case GROUP:
                return "群组";
            case DISCUSSION:
                return "讨论组";
            default:
                return "公众号";
        }
    }

    private static String title(Conversation conversation) {
        UserInfo user = RongContext.getInstance().getUserInfoFromCache(conversation.getTargetId());
        if (user != null && !TextUtils.isEmpty(user.getName())) {
            return user.getName();
        }
        if (!TextUtils.isEmpty(conversation.getConversationTitle())) {
            return conversation.getConversationTitle();
        }
        if (conversation.getConversationType() == Conversation.ConversationType.SYSTEM) {
            return typeTitle(Conversation.ConversationType.SYSTEM);
        }
        return conversation.getTargetId();
    }

    @SuppressWarnings("unchecked")
    static String summary(MessageContent content) {
        if (content == null) {
            return "";
        }
        IContainerItemProvider.MessageProvider provider = RongContext.getInstance().getMessageTemplate(content.getClass());
        if (provider != null) {
            Spannable summary = provider.getContentSummary(content);
            return summary != null ? summary.toString() : "";
        }
        if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        }
        if (content instanceof ContactNotificationMessage) {
            String text = ((ContactNotificationMessage) content).getMessage();
            return text != null ? text : "";
        }
        return "[消息]";
    }

    private void open(Row row) {
        Context context = getActivity();
        if (context == null) {
            return;
        }
        if (row.aggregated) {
            RongIM.getInstance().startSubConversationList(context, row.type);
            return;
        }
        RongIM.getInstance().clearMessagesUnreadStatus(row.type, row.targetId, null);
        RongIM.getInstance().startConversation(context, row.type, row.targetId, row.title);
    }

    private class RowAdapter extends BaseAdapter {

        private class Holder {
            TextView title;
            TextView summary;
            TextView unread;
        }

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            if (convertView == null) {
                convertView = newRowView(parent.getContext());
                holder = new Holder();
                LinearLayout texts = (LinearLayout) ((LinearLayout) convertView).getChildAt(0);
                holder.title = (TextView) texts.getChildAt(0);
                holder.summary = (TextView) texts.getChildAt(1);
                holder.unread = (TextView) ((LinearLayout) convertView).getChildAt(1);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            Row row = rows.get(position);
            holder.title.setText(row.title);
            holder.summary.setText(row.summary);
            holder.unread.setText(String.valueOf(row.unread));
            holder.unread.setVisibility(row.unread > 0 ? View.VISIBLE : View.GONE);
            return convertView;
        }

        /**
         * Each row holds only a title, a summary and an unread badge; the real IMKit conversation
         * list also shows the target's portrait and the latest message's time in each row.
         */
        private View newRowView(Context context) {
            float density = context.getResources().getDisplayMetrics().density;
            int padding = (int) (12 * density);
            LinearLayout rowView = new LinearLayout(context);
            rowView.setOrientation(LinearLayout.HORIZONTAL);
            rowView.setGravity(Gravity.CENTER_VERTICAL);
            rowView.setPadding(padding, padding, padding, padding);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            TextView title = new TextView(context);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            title.setTextColor(Color.rgb(0x33, 0x33, 0x33));
            title.setSingleLine(true);
            TextView summary = new TextView(context);
            summary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            summary.setTextColor(Color.GRAY);
            summary.setSingleLine(true);
            summary.setEllipsize(TextUtils.TruncateAt.END);
            texts.addView(title);
            texts.addView(summary);
            rowView.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView unread = new TextView(context);
            unread.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            unread.setTextColor(Color.WHITE);
            unread.setBackgroundColor(Color.RED);
            unread.setGravity(Gravity.CENTER);
            unread.setPadding(padding / 2, 0, padding / 2, 0);
            rowView.addView(unread);
            return rowView;
        }
    }
}
