/*
 * Builds calendar actions by type name: "send_mail", in any letter case, gives a send-mail action;
 * any other name gives null.
 */
package com.calratro.core.scheduler.action;

public class INCalendarActionFactory {

    public static INCalendarActionFactory getNewIstance() {

        return new INCalendarActionFactory();

    }

    public INCalendarAbstractAction newINCalendarAction(String actionType) {
        if (actionType.equalsIgnoreCase("send_mail")) {
            return new INCalendarSendMailAction();
        }
        return null;
    }

  
}
