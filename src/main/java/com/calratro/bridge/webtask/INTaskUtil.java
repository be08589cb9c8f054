package com.calratro.bridge.webtask;

import java.util.logging.Level;
import java.util.logging.Logger;

public class INTaskUtil {
    
    //Wait up to 10 seconds for the task to end
    public void waitForEnd(INWebTask task){
        long end_time=System.currentTimeMillis()+(10*1000);//10 secondi
        
        // Polls every 200 ms; returns after 10 seconds, or when the caller is interrupted, even if
        // the task has not reached TASK_END, so callers must check the status themselves.
        while(System.currentTimeMillis()<end_time && task.getCurrentStatus()!=INWEB_TASK_STATUS.TASK_END){
               try {
                   Thread.sleep(200);
               } catch (InterruptedException ex) {
                   // The interrupt is logged and kept for the caller, and the wait ends.
                   Logger.getLogger(INTaskUtil.class.getName()).log(Level.SEVERE, null, ex);
                   Thread.currentThread().interrupt();
                   return;
               }
        }
    }
    
    
  public static INTaskUtil  getNewInstance(){
  return new INTaskUtil();
  
  }

 
  
}
