/*
 * Base type for an action run on a notification-action record.
 */
package com.calratro.core.scheduler.action;

import com.calratro.core.scheduler.INNotificationAction;

public abstract class INCalendarAbstractAction {

    public abstract void execute(INNotificationAction act);
}
