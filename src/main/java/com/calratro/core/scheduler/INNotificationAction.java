/*
 * Action record from the INNotificationAction table, holding the notification it belongs to and
 * the full name of its action class.
 */
package com.calratro.core.scheduler;

import com.calratro.core.classtodb.mysql.INAbstractRecordObject;

public class INNotificationAction extends INAbstractRecordObject {

    private long notification_id;
    private String actionCommandClass;

    public long getNotification_id() {
        return notification_id;
    }

    public String getActionCommandClass() {
        return actionCommandClass;
    }
}
