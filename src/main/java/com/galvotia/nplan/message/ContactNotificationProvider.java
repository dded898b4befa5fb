/*
 * Renders Rong IM contact notification messages as centred text rows in a conversation, with no
 * portrait or progress. The framework calls newView to inflate a row and tag it with a holder,
 * bindView to fill its text, getContentSummary for a preview and the click hooks for taps. Each
 * framework method casts the generic content to ContactNotificationMessage and forwards it to a
 * typed method. A long press opens a dialog titled with the sender's cached name or the public
 * service's cached name, offering to delete the message.
 */
package com.galvotia.nplan.message;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvotia.nplan.R;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ConversationKey;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.ArraysDialogFragment;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.PublicServiceProfile;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ContactNotificationMessage;

/**
 * 通知消息ui展示
 */
@ProviderTag(messageContent = ContactNotificationMessage.class,
        showProgress = false, centerInHorizontal = true, showPortrait = false)
public class ContactNotificationProvider extends IContainerItemProvider.MessageProvider {
    /**
     * Kept as the row's tag so that binding skips the view lookup.
     */
    class ContactNotificationViewHolder {
        TextView contentView;
    }

    public ContactNotificationProvider() {
    }

    @Override
    public void bindView(View v, int position, MessageContent content, UIMessage message) {
        bindMessageView(v, position, (ContactNotificationMessage) content, message);
    }

    /**
     * Returns null when there is no message or the message is empty, so the preview is absent
     * rather than blank.
     */
    public Spannable buildSummary(ContactNotificationMessage msg) {
        return msg != null && !TextUtils.isEmpty(msg.getMessage()) ? new SpannableString(msg.getMessage()) : null;
    }

    @Override
    public void onItemClick(View view, int position, MessageContent content, UIMessage message) {
        onMessageClick(view, position, (ContactNotificationMessage) content, message);
    }

    @Override
    public Spannable getContentSummary(MessageContent content) {
        return buildSummary((ContactNotificationMessage) content);
    }

    @Override
    public void onItemLongClick(View view, int position, MessageContent content, UIMessage message) {
        showDeleteDialog(view, position, (ContactNotificationMessage) content, message);
    }

    /**
     * A tap does nothing here; a subclass may override this method.
     */
    public void onMessageClick(View view, int position, ContactNotificationMessage msg, UIMessage message) {
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // Inflated with a null parent, so the root's layout parameters from the XML are not
        // applied and the list sets its own.
        View view = LayoutInflater.from(context).inflate(R.layout.de_item_information_notification_message, (ViewGroup) null);
        ContactNotificationViewHolder holder = new ContactNotificationViewHolder();
        holder.contentView = view.findViewById(R.id.rc_msg);
        // LinkMovementMethod makes links in the text respond to taps.
        holder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
        // bindMessageView reads the holder back from this tag, so every row must come from
        // newView.
        view.setTag(holder);
        return view;
    }

    public void bindMessageView(View v, int position, ContactNotificationMessage content, UIMessage message) {
        ContactNotificationProvider.ContactNotificationViewHolder holder = (ContactNotificationProvider.ContactNotificationViewHolder)v.getTag();
        // A missing or empty message clears whatever the view showed before.
        if(content != null && !TextUtils.isEmpty(content.getMessage())) {
            holder.contentView.setText(content.getMessage());
        } else {
            holder.contentView.setText("");
        }

    }

    /**
     * The view's context must be a FragmentActivity, because it is cast to one to show the dialog.
     */
    public void showDeleteDialog(View view, int position, ContactNotificationMessage content, final UIMessage message) {
        String name;
        // The type is compared by name. For every type other than the two public-service types,
        // the title is the sender's cached user name. For public services it is the profile name,
        // looked up by a key built from the target id and type. A cache miss gives a null title.
        if(!message.getConversationType().getName().equals(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName())
                && !message.getConversationType().getName().equals(Conversation.ConversationType.PUBLIC_SERVICE.getName())) {
            UserInfo user = RongContext.getInstance().getUserInfoFromCache(message.getSenderUserId());
            name = user != null ? user.getName():null;
        } else {
            ConversationKey serviceInfo = ConversationKey.obtain(message.getTargetId(), message.getConversationType());
            PublicServiceProfile profile = RongContext.getInstance().getPublicServiceInfoFromCache(serviceInfo.getKey());
            name = profile != null ? profile.getName():null;
        }

        // The dialog lists one item, the delete label, so that item is the only one with index 0.
        ArraysDialogFragment
                .newInstance(name, new String[]{view.getContext().getResources().getString(R.string.de_dialog_item_message_delete)})
                .setArraysDialogItemListener(new ArraysDialogFragment.OnArraysDialogItemListener() {
                    @Override
                    public void OnArraysDialogItemClick(DialogInterface dialog, int which) {
                        // Deletes by message id, and the null callback means the result is not
                        // reported back.
                        if(which == 0) {
                            RongIM.getInstance().getRongIMClient()
                                    .deleteMessages(new int[]{message.getMessageId()}, null);
                        }

                    }
                }).show(((FragmentActivity)view.getContext()).getSupportFragmentManager());
    }
}
