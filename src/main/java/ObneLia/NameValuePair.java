package ObneLia;

/**
 * A name and its text value: a setting, or one property of a connection string.
 */
class NameValuePair {

  public String name;
  public String value;

  public NameValuePair(String name, String value) {
    this.name = name;
    this.value = value;
  }
}
