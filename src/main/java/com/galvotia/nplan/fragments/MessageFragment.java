package com.galvotia.nplan.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvotia.nplan.App;
import com.galvotia.nplan.R;
import com.galvotia.nplan.widget.drawable.DragPointView;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class MessageFragment extends BaseFragment implements View.OnClickListener, DragPointView.DragListener {


    @BindView(R.id.rong_content)
    FrameLayout rongContent;
    private DragPointView unreadDot;

    public static MessageFragment newInstance() {
        MessageFragment fragment = new MessageFragment();
        return fragment;
    }

    /**
     * Hides the unread dot when one is set, then marks as read each conversation that RongIM
     * returns; a null or empty list does nothing more.
     */
    @Override
    public void clearUnread() {
        if (unreadDot != null) {
            unreadDot.setVisibility(View.GONE);
        }
        List<Conversation> conversationList = RongIM.getInstance().getConversationList();
        if (null != conversationList && conversationList.size() > 0) {
            for (Conversation c : conversationList) {
                // The null argument means no callback runs when the clear completes.
                RongIM.getInstance().clearMessagesUnreadStatus(c.getConversationType(), c.getTargetId(), null);
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        FragmentTransaction ft;
        ConversationListFragment conversationListFragment = new ConversationListFragment();
        String appName = App.getInstance().getApplicationInfo().packageName;
        // Each query parameter is keyed by a conversation type name and carries that type's
        // display option to the list fragment through setUri.
        Uri uri = Uri.parse("rong://" + appName).buildUpon()
                .appendPath("conversationlist").appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "flase") //设置私聊会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "flase")//设置群组会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")//设置讨论组会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")//设置系统会话,非聚合显示
                .build();
        conversationListFragment.setUri(uri);
        // The transaction uses the activity's fragment manager. Its commit runs later, after
        // onCreateView returns and the inflated view holding rong_content is in place. Each call
        // of onCreateView adds another list fragment.
        ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.add(R.id.rong_content, conversationListFragment);
        ft.commit();
        // Binding runs after the transaction is queued and sets rongContent from the inflated
        // view.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onClick(View v) {
    }

}
