/*
 * Stand-in for JACOB's Dispatch (Windows COM automation of the DAO engine, not available here).
 * Each DAO call that the import makes is handed on to the UCanAccess JDBC driver: the database is
 * a JDBC connection, TableDefs and Fields are lists of names, a query definition holds its SQL
 * and a recordset holds the rows of that query.
 */
package com.jacob.com;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.List;

public class Dispatch {

    public static final int Get = 2;

    /** progId, JDBC connection, list of names, or one name */
    private Object target;

    /** query definition */
    private String sql;

    /** recordset: its rows and the next one that GetRows gives */
    private List<String[]> rows;
    private int position;

    protected Dispatch(Object target) {
        this.target = target;
    }

    public static Variant get(Dispatch d, String name) {
        try {
            if (name.equals("TableDefs")) {
                List<String> names = new ArrayList<String>();
                ResultSet rs = ((Connection) d.target).getMetaData().getTables(null, null, null, new String[] { "TABLE" });
                while (rs.next())
                    names.add(rs.getString("TABLE_NAME"));
                rs.close();
                return new Variant(new Dispatch(names));
            }
            if (name.equals("Fields"))
                return new Variant(new Dispatch(d.target));
            if (name.equals("Count"))
                return new Variant(((List<?>) d.target).size());
            if (name.equals("Name"))
                return new Variant(d.target);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
        throw new UnsupportedOperationException(name);
    }

    /**
     * Indexed property get: the item of the collection named name, at the index args[0].
     */
    public static Variant invoke(Dispatch d, String name, int wFlags, Object[] args, int[] uArgErr) {
        List<?> list = (List<?>) get(d, name).toDispatch().target;
        return new Variant(new Dispatch(list.get(((Variant) args[0]).toInt())));
    }

    public static void put(Dispatch d, String name, Object value) {
        if (!name.equals("SQL"))
            throw new UnsupportedOperationException(name);
        d.sql = (String) value;
    }

    public static Variant call(Dispatch d, String name, Object... args) {
        try {
            if (name.equals("OpenDatabase"))
                return new Variant(new Dispatch(DriverManager.getConnection("jdbc:ucanaccess://" + args[0])));
            if (name.equals("CreateQueryDef"))
                return new Variant(new Dispatch(d.target));
            if (name.equals("OpenRecordset"))
                return new Variant(openRecordset((Connection) d.target, d.sql));
            if (name.equals("GetRows")) {
                int count = Math.min(((Variant) args[0]).toInt(), d.rows.size() - d.position);
                String[][] cells = new String[((List<?>) d.target).size()][count];
                for (int row = 0; row < count; row++, d.position++)
                    for (int column = 0; column < cells.length; column++)
                        cells[column][row] = d.rows.get(d.position)[column];
                return new Variant(new SafeArray(cells));
            }
            if (name.equals("Close")) {
                if (d.rows != null)
                    d.rows = null;
                else
                    ((Connection) d.target).close();
                return new Variant();
            }
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
        throw new UnsupportedOperationException(name);
    }

    /**
     * Only moveFirst is called.
     */
    public static void callSub(Dispatch d, String name) {
        // The name is ignored, so any sub resets the row position, unlike DAO, where each method
        // acts on its own.
        d.position = 0;
    }

    private static Dispatch openRecordset(Connection connection, String sql) throws Exception {
        ResultSet rs = connection.createStatement().executeQuery(sql);
        ResultSetMetaData meta = rs.getMetaData();
        List<String> names = new ArrayList<String>();
        for (int column = 1; column <= meta.getColumnCount(); column++)
            names.add(meta.getColumnName(column));
        Dispatch recordset = new Dispatch(names);
        recordset.rows = new ArrayList<String[]>();
        while (rs.next()) {
            String[] row = new String[names.size()];
            for (int column = 0; column < row.length; column++)
                row[column] = rs.getString(column + 1);
            recordset.rows.add(row);
        }
        rs.close();
        return recordset;
    }
}
