/*
 * Opens JDBC connections by name on first request and caches them in a table keyed by the
 * upper-cased name, so later requests for the same name in any letter case share one open
 * connection. Connection properties come from the matching settings entry, parsed into name/value
 * pairs; closeAll closes every cached connection and then empties the table.
 */
package ObneLia;

import java.util.Enumeration;
import java.util.Hashtable;

class ConnectionRegistry {

  private ConfigSource settings;
  private Hashtable<String, JdbcConnection> connections = new Hashtable<String, JdbcConnection>();

  public ConnectionRegistry(ConfigSource settings) {
    this.settings = settings;
  }

  public JdbcConnection getConnection(String name) throws Exception {
    // A null name falls back to a fixed built-in name, which is then cached and looked up like any
    // other.
    if (name == null) name = "DB_BUILD_IN_FUNCTION";

    synchronized (connections) {
      // Normalize the name of the connection and return it if already exists.
      String normalized = name.toUpperCase();
      if (connections.containsKey(normalized)) {
        return connections.get(normalized);
      }
      JdbcConnection jdbc = new JdbcConnection("TDS Remoting JDBC");

      // First find the connection string by its name.
      String connString = findConnectionString(name);
      // The settings are searched case-insensitively and the first match wins; an empty or missing
      // string opens the connection with no extra properties.
      if (connString != null && connString.length() > 0) {
        PropertyReader reader = new PropertyReader(connString);

        NameValuePair entry;
        while ((entry = reader.next()) != null) {
          if (entry.name == null) continue;

          jdbc.setProperty(entry.name, entry.value);
        }
      }

      // Opening happens inside the lock and before caching, so a failed open throws without
      // leaving an entry in the table.
      jdbc.open();

      // Add this connection to the list of connections, so it can be reused on all entrances.
      connections.put(normalized, jdbc);
      return jdbc;
    }
  }

  public void closeAll() {
    synchronized (connections) {
      Enumeration keys = connections.keys();
      while (keys.hasMoreElements()) {
        String key = (String)keys.nextElement();
        JdbcConnection conn = connections.get(key);
        try {
          conn.close();
        }
        catch (Exception ignore) {
        }
      }

      connections.clear();
    }
  }

  private String findConnectionString(String name) {
    String connectionString = "";
    if (name != null && settings != null && settings.entries != null) {
      for (NameValuePair setting : settings.entries) {
        if (setting == null || !name.equalsIgnoreCase(setting.name))
          continue;
        connectionString = setting.value;
        break;
      }
    }

    return connectionString;
  }
}
