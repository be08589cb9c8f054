package com.calratro.core.classtodb.mysql;

import java.sql.Connection;

/**
 * The base of every record INFactoryRecords builds. Each record keeps the connection it was read
 * with.
 */
public abstract class INAbstractRecordObject {

    //The connection the record was read with, so that it can load the records that belong to it
    private Connection connection;

    public Connection getConnection() {
        return connection;
    }

    public void setConnection(Connection connection) {
        this.connection = connection;
    }
}
