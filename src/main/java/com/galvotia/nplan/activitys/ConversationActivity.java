/*
 * Opens a chat screen from the intent's data URI. The last path segment, upper-cased, names the
 * ConversationType, and the query parameters supply targetId and title. A SYSTEM conversation
 * launches NewFriendsListActivity instead. Any other type shows the title in the user_name view,
 * or uses targetId as the window title when title is empty.
 */
package com.galvotia.nplan.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvotia.nplan.R;

import io.rong.imlib.model.Conversation;

import java.util.Locale;

public class ConversationActivity extends FragmentActivity {


    private String targetId;
    private String simpleName = ConversationActivity.class.getSimpleName();
    private Conversation.ConversationType conversationType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversation);
        ImageView backIco = findViewById(R.id.back_ico);
        backIco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView userName = findViewById(R.id.user_name);
        Intent intent = getIntent();
        // Without a data URI only the back button is wired, and targetId and conversationType stay
        // null.
        if (intent == null || intent.getData() == null) {
            return;
        }

        targetId = getIntent().getData().getQueryParameter("targetId");

        String conversationId = intent.getData().getLastPathSegment().toUpperCase(Locale.getDefault());
        // valueOf throws IllegalArgumentException unless the segment matches a type name. For
        // example, "private" becomes PRIVATE.
        conversationType = Conversation.ConversationType.valueOf(conversationId);

        if (conversationType == Conversation.ConversationType.SYSTEM) {

            Intent newFriendIntent = new Intent(this, NewFriendsListActivity.class);

            // This screen is not finished, so going back from the new screen returns here.
            startActivity(newFriendIntent);

        } else {
            String title = getIntent().getData().getQueryParameter("title");
            if (!TextUtils.isEmpty(title)) {
                userName.setText(title);
            } else {
                // This branch sets the activity title, not the user_name view, so that view keeps
                // its layout text.
                setTitle(targetId);
            }
            conversationType = Conversation.ConversationType.valueOf(getIntent().getData().getLastPathSegment().toUpperCase(Locale.getDefault()));
        }
    }
}
