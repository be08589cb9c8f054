/*
 * Builds record objects from database rows by reflection. It queries the table named after the
 * record class, copies each column whose label matches a declared field into that field, and hands
 * every record the connection it was read with, so the record can load related rows itself.
 * Callers pass where and order as raw SQL text with ? placeholders, which are filled from params
 * in order. A non-empty limit is bound as the last parameter.
 */
package com.calratro.core.classtodb;

import com.calratro.core.classtodb.mysql.INAbstractRecordObject;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class INFactoryRecords {

    public static INFactoryRecords getNewIstance() {
        return new INFactoryRecords();
    }

    /**
     * Reads the rows of the table named as the record class, one record a row. Each declared field
     * whose name equals a column label takes that column's value; other columns are skipped. On an
     * error the records read so far are returned.
     */
    public List<INAbstractRecordObject> getRecordsObjects(Connection cnn, String where, String order, String limit, Class recordClass, Object... params) {
        List<INAbstractRecordObject> records = new ArrayList<>();
        // The table name and the where and order text go into the SQL unchanged, and only params
        // and limit are bound. For example, INNotification with "where id = ?", order "" and limit
        // "5" gives "select * from INNotification where id = ?  limit ?".
        String sql = "select * from " + recordClass.getSimpleName() + " " + where + " " + order + (limit.isEmpty() ? "" : " limit ?");
        try (PreparedStatement ps = cnn.prepareStatement(sql)) {
            int index = 0;
            for (Object param : params) {
                ps.setObject(++index, param);
            }
            if (!limit.isEmpty()) {
                // A non-numeric limit throws NumberFormatException, which escapes this method
                // because the catch below does not cover it.
                ps.setInt(++index, Integer.parseInt(limit));
            }
            try (ResultSet rs = ps.executeQuery()) {
                ResultSetMetaData meta = rs.getMetaData();
                Set<String> labels = new HashSet<>();
                // Column indexes start at 1. A label set lets each field be tested once, instead
                // of once per row.
                for (int col = 1; col <= meta.getColumnCount(); col++) {
                    labels.add(meta.getColumnLabel(col));
                }
                List<Field> fields = new ArrayList<>();
                // Only fields declared on recordClass itself are matched, not inherited ones, so
                // the base class's connection field is never filled from a column. Names must
                // equal labels exactly.
                for (Field field : recordClass.getDeclaredFields()) {
                    if (labels.contains(field.getName())) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
                while (rs.next()) {
                    // The class needs a no-argument constructor and must extend
                    // INAbstractRecordObject; otherwise the cast throws.
                    INAbstractRecordObject rec = (INAbstractRecordObject) recordClass.getDeclaredConstructor().newInstance();
                    rec.setConnection(cnn);
                    for (Field field : fields) {
                        // The value is set as the driver returns it, so the column type must fit
                        // the field, or set throws.
                        field.set(rec, rs.getObject(field.getName()));
                    }
                    records.add(rec);
                }
            }
        } catch (SQLException | ReflectiveOperationException ex) {
            Logger.getLogger(INFactoryRecords.class.getName()).log(Level.SEVERE, null, ex);
        }
        return records;
    }
}
