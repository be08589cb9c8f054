/*
 * Starts the scheduler once on a daemon thread against a live database and a GreenMail SMTP
 * server. The tests then check that only due notifications are mailed, that the action factory
 * knows only SEND_MAIL, and that records load their columns and their own actions. All tests share
 * one connection and one scheduler. Rows added by one test stay for the next, so the tests only
 * register future notifications unless they mean them to be mailed.
 */
package com.calratro.core.scheduler.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calratro.core.classtodb.INFactoryRecords;
import com.calratro.core.classtodb.mysql.INAbstractRecordObject;
import com.calratro.core.scheduler.INNotification;
import com.calratro.core.scheduler.INNotificationAction;
import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.ServerSetupTest;

import jakarta.mail.internet.MimeMessage;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

/** Runs against the MariaDB database that .ci/run sets up, and empties its two tables first. */
class INSchedulerTest {

    /**
     * Setting per-method lifecycle to false keeps one SMTP server for the whole class, so mails
     * sent during any test land in the same inbox.
     */
    @RegisterExtension
    static GreenMailExtension greenMail = new GreenMailExtension(ServerSetupTest.SMTP).withPerMethodLifecycle(false);

    static Connection cnn;
    /**
     * Shared with the scheduler thread, and tests call actionRegister on it while run keeps going.
     */
    static INScheduler scheduler = new INScheduler();

    @BeforeAll
    static void startScheduler() throws Exception {
        // Set before the scheduler starts, so every mail session it builds points at GreenMail.
        // The send action also mails this same sender address.
        System.setProperty("mail.smtp.host", "127.0.0.1");
        System.setProperty("mail.smtp.port", String.valueOf(ServerSetupTest.SMTP.getPort()));
        System.setProperty("mail.from", "owner@localhost");
        cnn = DriverManager.getConnection("jdbc:mariadb://localhost:3306/backend?user=backend&password=backend");
        try (Statement st = cnn.createStatement()) {
            st.execute("delete from INNotification");
            st.execute("delete from INNotificationAction");
        }
        // The connection is used by both the scheduler thread and the tests. A daemon thread lets
        // the test JVM exit without stopping the scheduler.
        Thread thread = new Thread(() -> scheduler.run(cnn));
        thread.setDaemon(true);
        thread.start();
        // Sleeping between passes: run has set its connection, so actionRegister can be called.
        while (thread.getState() != Thread.State.TIMED_WAITING) {
            // Polls every 50 ms until the scheduler thread sleeps.
            Thread.sleep(50);
        }
    }

    @Test
    void mailsTheDueNotificationAndNotTheFutureOne() throws Exception {
        long now = System.currentTimeMillis();
        // It starts an hour from now and ends in two hours, so it is not due during the 15-second
        // wait.
        scheduler.actionRegister(INCalendarSendMailAction.class, now + 3600000, now + 7200000, "Future reminder");
        // It started a second ago and ends in an hour, so it is due on every pass during the test.
        scheduler.actionRegister(INCalendarSendMailAction.class, now - 1000, now + 3600000, "Due reminder");

        // Two passes of the scheduler: a future mail would have come with the first.
        assertTrue(greenMail.waitForIncomingEmail(15000, 2));
        // Every received mail is checked, so a Future reminder mail from either pass would fail
        // the test.
        for (MimeMessage message : greenMail.getReceivedMessages()) {
            assertEquals("Due reminder", message.getSubject());
            // The recipient equals mail.from because the send action mails the sender's own
            // address.
            assertEquals("owner@localhost", message.getAllRecipients()[0].toString());
        }
    }

    @Test
    void factoryGivesTheSendMailActionOnly() {
        // SEND_MAIL maps to the mail action; an unknown name such as sms gives null.
        assertInstanceOf(INCalendarSendMailAction.class, INCalendarActionFactory.getNewIstance().newINCalendarAction("SEND_MAIL"));
        assertNull(INCalendarActionFactory.getNewIstance().newINCalendarAction("sms"));
    }

    @Test
    void recordsTakeTheirColumnsAndOnlyTheirOwnActions() {
        long later = System.currentTimeMillis() + 3600000;
        // An hour ahead, so the background scheduler does not mail either of these notifications
        // during the run.
        scheduler.actionRegister(INCalendarSendMailAction.class, later, later, "first");
        // Any class may be registered, because only its name is stored as the action class. This
        // gives the second notification a different action.
        scheduler.actionRegister(INScheduler.class, later, later, "second");

        // The two placeholders are filled from the two trailing params; the empty limit adds no
        // limit clause.
        List<INAbstractRecordObject> found = INFactoryRecords.getNewIstance().getRecordsObjects(cnn, "where object in (?, ?)", "order by id", "", INNotification.class, "first", "second");
        assertEquals(2, found.size());
        INNotification first = (INNotification) found.get(0);
        assertEquals("first", first.getObject());
        // The query filters on notification_id, so only first's action comes back, not second's.
        List<INAbstractRecordObject> actions = first._getActionManagement();
        assertEquals(1, actions.size());
        assertEquals(INCalendarSendMailAction.class.getName(), ((INNotificationAction) actions.get(0)).getActionCommandClass());
    }
}
