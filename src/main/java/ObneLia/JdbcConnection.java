package ObneLia;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/**
 * A database connection (of the named provider) opened through java.sql from its properties: "Driver" names the JDBC
 * driver class to load, "URL" the JDBC URL; every other property (such as user and password) is
 * handed to the driver.
 */
class JdbcConnection {

  private String provider;
  private String driver;
  private String url;
  private Properties properties = new Properties();
  private Connection connection;

  public JdbcConnection(String provider) {
    this.provider = provider;
  }

  public void setProperty(String name, String value) {
    if ("Driver".equalsIgnoreCase(name)) driver = value;
    else if ("URL".equalsIgnoreCase(name)) url = value;
    else properties.setProperty(name, value);
  }

  public void open() throws Exception {
    if (url == null) throw new SQLException(provider + ": the connection string gives no URL.");
    if (driver != null && driver.length() > 0) Class.forName(driver);
    connection = DriverManager.getConnection(url, properties);
  }

  public void close() throws Exception {
    if (connection != null) connection.close();
    connection = null;
  }

  /**
   * The open java.sql connection, or null when not open.
   */
  public Connection getConnection() {
    return connection;
  }
}
