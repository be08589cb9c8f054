/*
 * Sends one mail for each notification row that an action points to. The row is loaded through the
 * action's own connection. All mail settings come from the JVM system properties when the send
 * runs.
 */
package com.calratro.core.scheduler.action;

import com.calratro.core.classtodb.INFactoryRecords;
import com.calratro.core.classtodb.mysql.INAbstractRecordObject;
import com.calratro.core.scheduler.INNotification;
import com.calratro.core.scheduler.INNotificationAction;

import jakarta.mail.Message;
import jakarta.mail.MessagingException;
import jakarta.mail.Session;
import jakarta.mail.Transport;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeMessage;

import java.util.logging.Level;
import java.util.logging.Logger;

public class INCalendarSendMailAction extends INCalendarAbstractAction {

    /**
     * Mails the action's notification, from and to the configured address (mail.from), through the
     * SMTP server of mail.smtp.host and mail.smtp.port.
     */
    @Override
    public void execute(INNotificationAction act) {
        // Looks the notification up by id. If no row matches, nothing is sent; otherwise one mail
        // goes out per row found.
        for (INAbstractRecordObject rec : INFactoryRecords.getNewIstance().getRecordsObjects(act.getConnection(), "where id = ?", "", "", INNotification.class, act.getNotification_id())) {
            INNotification notification = (INNotification) rec;
            try {
                // Each send builds a session from the current system properties, so
                // mail.smtp.host, mail.smtp.port and mail.from must be set before this runs.
                Session session = Session.getInstance(System.getProperties());
                MimeMessage message = new MimeMessage(session);
                // With no argument, the sender is the session's local address, taken from
                // mail.from.
                message.setFrom();
                // The recipient is that same local address, so the mail goes back to its sender.
                message.setRecipient(Message.RecipientType.TO, InternetAddress.getLocalAddress(session));
                message.setSubject(notification.getObject());
                message.setText(notification.getObject());
                // A failed send is only logged, and the loop moves on to the next notification.
                Transport.send(message);
            } catch (MessagingException ex) {
                Logger.getLogger(INCalendarSendMailAction.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
}
