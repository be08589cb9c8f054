/*
 * Runs a web task on its own thread and waits for it to end. It then checks that status, progress,
 * error messages and the task ID are reported back to the caller.
 */
package com.calratro.bridge.webtask;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class INWebTaskTest {

    @Test
    void runsTheInterfaceOnItsOwnThreadAndReportsToTheCaller() {
        // A one-slot array lets the anonymous class store the thread name, since captured locals
        // must be effectively final.
        String[] runThread = new String[1];
        INWebTask task = new INWebTask("session", new INWebTaskInterface() {
            @Override
            public void Run(INWebTask task) {
                runThread[0] = Thread.currentThread().getName();
                task.setProgressValue(3, 8);
                task.addErrorMessagge("first");
                task.addErrorMessagge("second");
                task.setCurrentStatus(INWEB_TASK_STATUS.TASK_END);
            }

            @Override
            public int getMaxTimeToRunInSecond() {
                return 20;
            }
        });
        long started = System.currentTimeMillis();
        task.start();
        INTaskUtil.getNewInstance().waitForEnd(task);

        // Checks that waitForEnd returns soon after the task ends, not after the 20-second limit.
        assertTrue(System.currentTimeMillis() - started < 5000);
        assertEquals(INWEB_TASK_STATUS.TASK_END, task.getCurrentStatus());
        // 3 of 8 is 37.5 percent, and the test expects the whole part, 37.
        assertEquals(37, task.getProgressValue().get());
        // Each message is appended after a newline, so two messages give a leading newline and one
        // between them.
        assertEquals("\nfirst\nsecond", task.getCurrentErrorMessage());
        // The ID is "TASK-" followed by one lower-case letter and digits.
        assertTrue(task.getTaskID().matches("TASK-[a-z]\\d+"), task.getTaskID());
        // The thread that ran Run carries the task ID as its name.
        assertEquals(task.getTaskID(), runThread[0]);
    }
}
