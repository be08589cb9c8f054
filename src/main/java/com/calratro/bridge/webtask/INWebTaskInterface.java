/*
 * Work that a web task runs, given a task to report on, plus a time limit in seconds.
 */
package com.calratro.bridge.webtask;

public interface INWebTaskInterface {

    void Run(INWebTask task);

    int getMaxTimeToRunInSecond();
}
