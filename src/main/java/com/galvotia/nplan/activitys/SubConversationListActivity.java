/*
 * Opens a Rong IM sub-conversation list inside this screen, titled from the intent data and closed
 * by the back image.
 */
package com.galvotia.nplan.activitys;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.galvotia.nplan.R;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

/**
 * 对话列表
 */
public class SubConversationListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subconversationlist);
        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Conversation.ConversationType type = Conversation.ConversationType.SYSTEM;


        // The type query parameter only picks the title: "private" and "system" get their own, and
        // anything else gets the chat-room title. When the parameter is absent, no title is set
        // and no list is started; when a list is started, it always uses the SYSTEM type above.
        Uri uri = getIntent().getData();
        String conversationType = uri.getQueryParameter("type");

        if (conversationType != null) {
            if (conversationType.equals("private")) {
                setTitle("私人会话");
            } else if (conversationType.equals("system")) {
                setTitle("系统会话");
            } else {
                setTitle("聊天室");
            }
            if (RongIM.getInstance() != null) {
                RongIM.getInstance().startSubConversationList(this, type);
            }
        }
    }
}
