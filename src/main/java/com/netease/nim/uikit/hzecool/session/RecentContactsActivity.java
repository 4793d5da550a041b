/*
 * Lists the recent sessions on a plain scrolling screen. onCreate builds the empty list once, and
 * onResume refills it, so returning from a chat shows fresh contents and counts. Only team rows
 * react to clicks, each opening that team's chat through IMManager.
 */
package com.netease.nim.uikit.hzecool.session;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.netease.nim.uikit.hzecool.IMManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * The recent sessions with their unread counts; a team's row opens its chat.
 */
public class RecentContactsActivity extends AppCompatActivity {
    private LinearLayout contactList;

    public static void start(Context context) {
        // NEW_TASK lets callers start the screen from a context that is not an activity.
        context.startActivity(new Intent(context, RecentContactsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contactList = new LinearLayout(this);
        contactList.setOrientation(LinearLayout.VERTICAL);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(contactList);
        setContentView(scrollView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The rows are cleared before refilling so that each resume does not append a second copy
        // of the list.
        contactList.removeAllViews();
        for (final RecentContact contact : NIMClient.getService(MsgService.class).queryRecentContactsBlock()) {
            TextView row = new TextView(this);
            // The row text is the contact id, two spaces, the last message content, two spaces and
            // the unread count in parentheses, e.g. "200  again  (2)".
            row.setText(contact.getContactId() + "  " + contact.getContent() + "  (" + contact.getUnreadCount() + ")");
            if (contact.getSessionType() == SessionTypeEnum.Team) {
                // Other session types get no listener, so their rows do nothing when clicked.
                row.setOnClickListener(v -> IMManager.getInstance().startTeamChatting(this, contact.getContactId()));
            }
            contactList.addView(row);
        }
    }
}
