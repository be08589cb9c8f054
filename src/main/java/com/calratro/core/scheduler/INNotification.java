/*
 * Notification record filled by column name from the INNotification table, which loads its actions
 * through the connection it was read with.
 */
package com.calratro.core.scheduler;

import com.calratro.core.classtodb.INFactoryRecords;
import com.calratro.core.classtodb.mysql.INAbstractRecordObject;

import java.util.List;

public class INNotification extends INAbstractRecordObject {

    private long id;
    private String object;

    public String getObject() {
        return object;
    }

    //The actions registered on this notification
    public List<INAbstractRecordObject> _getActionManagement() {
        // Selects actions whose notification_id equals this record's id, unordered and without a
        // limit.
        return INFactoryRecords.getNewIstance().getRecordsObjects(getConnection(), "where notification_id = ?", "", "", INNotificationAction.class, id);
    }
}
