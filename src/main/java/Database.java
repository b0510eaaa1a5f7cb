import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;

/**
 * Stores what the calendar batch builds, one row of bod_update (schema.sql) a call, and opens the
 * batch's connections.
 */
public class Database {

	/** Opens a connection with the settings calendar.db.driver, .url, .user and .password. */
	static Connection getConnection() throws Exception
	{
		Class.forName(System.getProperty("calendar.db.driver", "sun.jdbc.odbc.JdbcOdbcDriver"));
		return DriverManager.getConnection(System.getProperty("calendar.db.url", "jdbc:odbc:calendar-db.example"),
				System.getProperty("calendar.db.user", "sa"), System.getProperty("calendar.db.password", "<password>"));
	}

	public void DatabaseUpdate(String bidName, int bodId, int transactionId, String xml, int productId, int languageId, int startBatch, int endBatch) throws Exception
	{
		try (Connection oConnection = getConnection();
			PreparedStatement oPstmt = oConnection.prepareStatement("insert into bod_update (bid_name, bod_id, transaction_id, xml, product_id, language_id, start_batch, end_batch) values (?, ?, ?, ?, ?, ?, ?, ?)"))
		{
			oPstmt.setString(1, bidName);
			oPstmt.setInt(2, bodId);
			oPstmt.setInt(3, transactionId);
			oPstmt.setString(4, xml);
			oPstmt.setInt(5, productId);
			oPstmt.setInt(6, languageId);
			oPstmt.setInt(7, startBatch);
			oPstmt.setInt(8, endBatch);
			oPstmt.executeUpdate();
		}
	}
}
