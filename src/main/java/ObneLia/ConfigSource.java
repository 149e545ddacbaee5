package ObneLia;

import java.util.ArrayList;

/**
 * The settings that name the connections: each entry is a name and its connection string.
 */
class ConfigSource {

  public ArrayList<NameValuePair> entries = new ArrayList<NameValuePair>();
}
