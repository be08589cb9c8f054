/*
 * Runs one piece of work on its own thread and carries its state for anyone polling it: an id,
 * progress percentage, current and error messages, status and a response string. The constructor
 * takes the time limit from the INWebTaskInterface, creates the id and names the thread with it.
 * run stamps a start time and hands the task itself to the interface's Run, which reports back
 * through the setters. Progress and message setters restart the timestamp, so isTimeOut measures
 * time since the last report, not since start. Status begins as TASK_RUNNING and is read and
 * written under the object's lock.
 */
package com.calratro.bridge.webtask;

import com.calratro.core.classtodb.INAnnClass;
import com.calratro.core.httpparameter.INHttpRequestParams;
import com.calratro.gui.action.event.INActionEvent;

import java.util.concurrent.atomic.AtomicInteger;

public class INWebTask extends Thread{
    
    
    @INAnnClass(json_Include = "1", type=8)
    private String taskID="";
    @INAnnClass(json_Include = "1", type=8)
    private AtomicInteger progressValue=new AtomicInteger(0);
    @INAnnClass(json_Include = "1", type=8)
    private String  currentMessage="";
    @INAnnClass(json_Include = "1", type=8)    
    private String  currentErrorMessage="";
    @INAnnClass(json_Include = "1", type=8)    
    private INWEB_TASK_STATUS currentStatus=INWEB_TASK_STATUS.TASK_RUNNING;
    @INAnnClass(json_Include = "1", type=8)    
    private String taskResposnse="";
    
    @INAnnClass(json_Include = "1", type=8)    
    private INActionEvent newEventFromTask=null;
  
    
    
    
    
    /**
     * Seconds allowed between reports; stays 0 when no interface is given.
     */
    private int maxDurationTask = 0;
   
    
    private INWebTaskInterface webTaskInterface;
    private String webSessioID="";
    /**
     * Stays 0 until run starts, so isTimeOut returns true if asked before then.
     */
    private volatile long timestart=0;
    private INHttpRequestParams inhttpparam=null;

    public INHttpRequestParams getInhttpparam() {
       
        return inhttpparam;
    }

    public void setInhttpparam(INHttpRequestParams inhttpparam) {
        this.inhttpparam = inhttpparam;
    }

    
    
    public String getTaskResposnse() {
        return taskResposnse;
    }

    public synchronized void setTaskResposnse(String taskResposnse) {

        this.taskResposnse = taskResposnse;
    }

    public INActionEvent getNewEventFromTask() {
        return newEventFromTask;
    }

    public void setNewEventFromTask(INActionEvent newEventFromTask) {
        this.newEventFromTask = newEventFromTask;
    }

    public synchronized String getWebSessioID() {
        return webSessioID;
    }
    
    
    public synchronized INWEB_TASK_STATUS getCurrentStatus() {
        return currentStatus;
    }

    public  synchronized  void setCurrentStatus(INWEB_TASK_STATUS currentStatus) {
        this.currentStatus = currentStatus;
    }

    public synchronized String getCurrentErrorMessage() {
        return currentErrorMessage;
    }

    public synchronized void setCurrentErrorMessage(String currentErrorMessage) {
        this.currentErrorMessage = currentErrorMessage;
    }
    
    /**
     * A newline goes before every added message, so the first one starts with a newline after the
     * empty initial text.
     */
    public synchronized void addErrorMessagge(String mess){
    setCurrentErrorMessage(getCurrentErrorMessage()+"\n" +mess);
    }
    
    
    public INWebTask(String webSessionID , INWebTaskInterface webTaskInterface ){
        if (webTaskInterface!=null)
        maxDurationTask=webTaskInterface.getMaxTimeToRunInSecond();
        this.webSessioID=webSessionID;
        this.webTaskInterface=webTaskInterface;
        generateTask();
    }

    @Override
    public void run() {
        // No Runnable was given to the Thread constructor, so this call does nothing; the work is
        // done by the interface.
        super.run(); 
        timestart=System.currentTimeMillis();
        webTaskInterface.Run(this);
    }
    
    
    
    public  synchronized boolean isTimeOut(){
        
     // With a 20 second limit and the last report at time t, this turns true once the clock passes
     // t + 20000 ms.
     return (System.currentTimeMillis()>(timestart+maxDurationTask*1000));
        
    }
    
    public synchronized String getTaskID() {
        return taskID;
    }

    public  synchronized void generateTask(){
        // A random 0..25 plus 65 gives an uppercase letter code, and plus 32 moves it to
        // lowercase; 0.5 gives 13, 78 + 32 = 110, 'n'.
        char  Lettera = (char) ((65 + ((int) (Math.random() * 26))) + 32); // Lowercase.
        taskID="TASK-"+Lettera+System.currentTimeMillis();
                setName(taskID);
    }
    

    /**
     * Returns the live counter; setting it directly does not restart the timeout clock.
     */
    public AtomicInteger getProgressValue() {
        return progressValue;
    }
   /**
    * Stores the value as given, with no scaling to a percentage.
    */
   @Deprecated 
    public void setProgressValue(int progressValue) {
        this.progressValue.set(progressValue);
        this.timestart=System.currentTimeMillis();
    }
    
    public void setProgressValue(int value , int max){
        if (value>max) value=max;
        // Scales to a percentage with integer division: value 3 of max 8 gives 37. A max of 0
        // (no items) counts as complete, and value is capped at max but not kept above zero.
        this.progressValue.set(max==0 ? 100 : (value*100) / max);
        this.timestart=System.currentTimeMillis();
    }

    public synchronized String getCurrentMessage() {
        return currentMessage;
    }

    public synchronized void setCurrentMessage(String currentMessage) {
        this.timestart=System.currentTimeMillis();
        this.currentMessage = currentMessage;
    }
    
    
    
    

   
    
}
