package com.calratro.core.scheduler.action;

import com.calratro.bridge.webtask.INWebTask;
import com.calratro.bridge.webtask.INWebTaskInterface;
import com.calratro.core.classtodb.INFactoryRecords;
import com.calratro.core.classtodb.mysql.INAbstractRecordObject;
import com.calratro.core.scheduler.INNotification;
import com.calratro.core.scheduler.INNotificationAction;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class INScheduler extends Thread {

    private Connection cnnSql;

    /**
     * This overload takes a Connection, so Thread.start() never calls it; it has to be called
     * directly and blocks the caller until its thread is interrupted.
     */
    public void run(Connection cnnSql) {
        this.cnnSql = cnnSql;
  
        for(;;){
            
            //PRendo gli allert che hanno ancora da essere inviati
                System.out.println("Sono nel thread");
       // Loads at most 1000 unread, undeleted notifications whose start date is not in the future.
       List<INAbstractRecordObject> listaAllert= INFactoryRecords.getNewIstance().getRecordsObjects(cnnSql, "where start_Date <= " + System.currentTimeMillis() + " and status = 'unread' and record_deleted= false", "", "1000", INNotification.class);
      
       
       //Ciclo su tutti gli allert
           for (INAbstractRecordObject rec: listaAllert){
               System.out.println("HO TROVATO UN ALLERT");
               INNotification al=(INNotification) rec;
               
               //Prendo le action impostate nell'allert
              List<INAbstractRecordObject>  listAction=  al._getActionManagement() ;
              
              //Ciclo su tutte le azioni che sono state impostate sull'allert
              for (INAbstractRecordObject recAction: listAction){
                   System.out.println("HO TROVATO UN ACTION");
                  INNotificationAction act=(INNotificationAction) recAction;
                  
                  //Attivazione del thread che esegue la action.
                     INWebTaskInterface taskint=new INWebTaskInterface() {
                    @Override
                    public void Run(INWebTask task) {
                     
                        try {
                            // The action class is loaded by name from the record and must extend
                            // INCalendarAbstractAction, or the cast throws ClassCastException,
                            // which this catch does not handle.
                            INCalendarAbstractAction ob =(INCalendarAbstractAction) Class.forName(act.getActionCommandClass()).newInstance();
                            ob.execute(act);
                        } catch (InstantiationException | IllegalAccessException | ClassNotFoundException ex) {
                            Logger.getLogger(INScheduler.class.getName()).log(Level.SEVERE, null, ex);
                        }
                       
                    }

                    @Override
                    public int getMaxTimeToRunInSecond() {
                  // The task's isTimeOut uses this limit, but nothing here stops a task that runs
                  // longer.
                  return 20;
                    }
                };
                  
                  // Each action gets its own thread. Nothing here changes the notification status,
                  // so the same notifications are loaded again on the next pass every 5 seconds.
                  INWebTask task=new INWebTask("", taskint);
                  task.start();
              }
               
               
               
           
           }
          
           
         //Dormo 5 secondi prima di rifare 
            try {
                Thread.sleep(1000 * 5);
            } catch (InterruptedException ex) {
                Logger.getLogger(INScheduler.class.getName()).log(Level.SEVERE, null, ex);
                Thread.currentThread().interrupt();
                return;
            }
            

            
        }
        
    }
    
    
    /**
     * Stores a notification and its action on the connection that run was given, so it is called
     * once run has started.
     */
    public void actionRegister(Class incalendarabstractaction , long start_datatime , long end_datatime, String object){
        try (PreparedStatement psNotification = cnnSql.prepareStatement("insert into INNotification (start_Date, end_Date, object) values (?, ?, ?)", Statement.RETURN_GENERATED_KEYS);
                PreparedStatement psAction = cnnSql.prepareStatement("insert into INNotificationAction (notification_id, actionCommandClass) values (?, ?)")) {
            psNotification.setLong(1, start_datatime);
            psNotification.setLong(2, end_datatime);
            psNotification.setString(3, object);
            psNotification.executeUpdate();
            try (ResultSet keys = psNotification.getGeneratedKeys()) {
                keys.next();
                psAction.setLong(1, keys.getLong(1));
            }
            psAction.setString(2, incalendarabstractaction.getName());
            psAction.executeUpdate();
        } catch (SQLException ex) {
            Logger.getLogger(INScheduler.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    
}
