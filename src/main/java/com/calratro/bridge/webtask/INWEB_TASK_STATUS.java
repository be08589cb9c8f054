/*
 * Lists the two states a web task reports: running or ended.
 */
package com.calratro.bridge.webtask;

public enum INWEB_TASK_STATUS {
    TASK_RUNNING, TASK_END
}
