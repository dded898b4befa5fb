// Stand-in for RongCloud IMKit's ConversationFragment (io.rong, not served by any registry): not the
// real library. Shows the conversation that its activity's rong://<package>/conversation/<type>
// ?targetId=..&title=.. Intent names, from the in-memory RongIMClient: one row per message with
// its sender ("我" for the connected user, else the UserInfoProvider's name or the title) and its
// text; below, a text box whose 发送 button sends a TextMessage from the connected user.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.rong.imkit.RongContext;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

public class ConversationFragment extends Fragment {

    private Conversation.ConversationType type;
    private String targetId;
    private String title;
    private final List<Map<String, String>> rows = new ArrayList<>();
    private SimpleAdapter adapter;
    private final Runnable refresher = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Uri uri = getActivity().getIntent().getData();
        if (uri != null) {
            type = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
            targetId = uri.getQueryParameter("targetId");
            title = uri.getQueryParameter("title");
        }
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        ListView listView = new ListView(inflater.getContext());
        // Each message becomes a plain two-line item of sender and summary text; the real IMKit
        // draws each message through the MessageProvider registered for its content type (newView,
        // bindView and the click callbacks), none of which this stub calls.
        adapter = new SimpleAdapter(inflater.getContext(), rows, android.R.layout.simple_list_item_2,
                new String[]{"sender", "text"}, new int[]{android.R.id.text1, android.R.id.text2});
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(inflater.getContext());
        final EditText input = new EditText(inflater.getContext());
        input.setHint("输入消息");
        Button send = new Button(inflater.getContext());
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (type == null || text.isEmpty()) {
                    return;
                }
                RongIMClient client = RongIMClient.getInstance();
                client.insertMessage(type, targetId, client.getCurrentUserId(), TextMessage.obtain(text));
                input.setText("");
            }
        });
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(send);
        root.addView(bar);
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
        if (adapter == null || type == null) {
            return;
        }
        rows.clear();
        String me = RongIMClient.getInstance().getCurrentUserId();
        for (Message message : RongIMClient.getInstance().getMessages(type, targetId)) {
            Map<String, String> row = new HashMap<>();
            row.put("sender", sender(message.getSenderUserId(), me));
            row.put("text", ConversationListFragment.summary(message.getContent()));
            rows.add(row);
        }
        adapter.notifyDataSetChanged();
    }

    private String sender(String userId, String me) {
        if (userId != null && userId.equals(me)) {
            return "我";
        }
        UserInfo user = RongContext.getInstance().getUserInfoFromCache(userId);
        if (user != null && !TextUtils.isEmpty(user.getName())) {
            return user.getName();
        }
        return !TextUtils.isEmpty(title) && userId != null && userId.equals(targetId) ? title : userId;
    }
}
