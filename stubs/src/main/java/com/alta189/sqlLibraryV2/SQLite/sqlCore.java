// Replacement of the sqlCore SQL library, written from its callers: one SQLite database file,
// opened by initialize and closed by close, the work handed to sqlite-jdbc.
package com.alta189.sqlLibraryV2.SQLite;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class sqlCore {
    private final File file;
    private Connection connection = null;

    public sqlCore(File databaseFile) {
        file = databaseFile;
    }

    public void initialize() throws SQLException {
        connection = DriverManager.getConnection("jdbc:sqlite:" + file.getPath());
    }

    /** The result stays readable until close. */
    public ResultSet sqlQuery(String query) throws SQLException {
        return connection.createStatement().executeQuery(query);
    }

    public PreparedStatement getPreparedStatement(String query) throws SQLException {
        return connection.prepareStatement(query);
    }

    public void close() throws SQLException {
        connection.close();
    }
}
