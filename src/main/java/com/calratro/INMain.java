package com.calratro;

import com.calratro.core.scheduler.action.INScheduler;

import java.sql.DriverManager;
import java.sql.SQLException;

public class INMain {

    //args[0]: the JDBC URL of the database the scheduler reads its notifications from
    public static void main(String[] args) throws SQLException {
        // With no argument, args[0] throws ArrayIndexOutOfBoundsException before any connection is
        // opened.
        new INScheduler().run(DriverManager.getConnection(args[0]));
    }
}
