/*
 * Checks that the Inbox entry of the home More menu, with the bundled dealer data, routes to
 * InboxActivity. It then starts that screen and checks that it shows the notifications title and a
 * background image.
 */
package com.cydevo.alldealership.activities.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.TextView;

import com.cydevo.alldealership.activities.inbox.InboxActivity;
import com.cydevo.alldealership.activities.webview.WebPages;
import com.cydevo.centralavenue.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    @Test
    public void inboxItemOpensTheNotificationsScreen() {
        WebPages.useBundledDealer();
        Intent intent = WebPages.openFromHome(WebPages.menuItem("Menu_More.json", "Inbox"));
        assertEquals(InboxActivity.class.getName(), intent.getComponent().getClassName());

        InboxActivity inbox = Robolectric.buildActivity(InboxActivity.class, intent).setup().get();

        assertEquals(inbox.getString(R.string.action_notifications), ((TextView) inbox.findViewById(R.id.toolbar_title)).getText().toString());
        // The cast only succeeds because the inbox screen is a NotificationActivity, so it can
        // read that class's background view. A null drawable would mean no background was set when
        // the screen was set up.
        assertNotNull(((NotificationActivity) inbox).ivBackground.getDrawable());
    }
}
