package ObneLia;

import java.util.Hashtable;

/**
 * Holds the named items of a command, such as "_connection" and "_query".
 */
public class LanguageService {
  private Hashtable<String, ColumnMetadata> items = new Hashtable<String, ColumnMetadata>();

  /**
   * An item not set before is created empty.
   */
  public ColumnMetadata getItem(String name) {
    ColumnMetadata item = items.get(name);
    if (item == null) {
      item = new ColumnMetadata();
      items.put(name, item);
    }
    return item;
  }

  public void setItem(String name, ColumnMetadata item) {
    items.put(name, item);
  }
}
