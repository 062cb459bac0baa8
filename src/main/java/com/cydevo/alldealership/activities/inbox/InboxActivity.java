package com.cydevo.alldealership.activities.inbox;

import com.cydevo.alldealership.activities.notification.NotificationActivity;

/**
 * The inbox menu entry: the notifications screen (bound through NotificationActivity_ViewBinding).
 */
public class InboxActivity extends NotificationActivity {
}
