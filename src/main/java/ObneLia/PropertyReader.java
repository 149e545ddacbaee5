package ObneLia;

/**
 * Reads a connection string of name=value pairs separated by ';'. A value may be quoted with '"' or
 * '\'' to hold ';'; a doubled quote inside stands for one quote. A part with no name or no '=' is
 * returned with a null name.
 */
class PropertyReader {

  private String text;
  private int pos = 0;

  public PropertyReader(String text) {
    this.text = text;
  }

  /**
   * The next pair, or null at the end of the text.
   */
  public NameValuePair next() {
    while (pos < text.length() && (text.charAt(pos) == ';' || Character.isWhitespace(text.charAt(pos)))) pos++;
    if (pos >= text.length()) return null;

    int start = pos;
    while (pos < text.length() && text.charAt(pos) != '=' && text.charAt(pos) != ';') pos++;
    String name = text.substring(start, pos).trim();
    if (pos >= text.length() || text.charAt(pos) == ';' || name.length() == 0) {
      skipPart();
      return new NameValuePair(null, null);
    }

    pos++;
    while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) pos++;
    if (pos < text.length() && (text.charAt(pos) == '"' || text.charAt(pos) == '\'')) {
      char quote = text.charAt(pos++);
      StringBuilder value = new StringBuilder();
      while (pos < text.length()) {
        char c = text.charAt(pos++);
        if (c == quote) {
          if (pos < text.length() && text.charAt(pos) == quote) pos++;
          else break;
        }
        value.append(c);
      }
      skipPart();
      return new NameValuePair(name, value.toString());
    }

    start = pos;
    skipPart();
    return new NameValuePair(name, text.substring(start, pos).trim());
  }

  private void skipPart() {
    while (pos < text.length() && text.charAt(pos) != ';') pos++;
  }
}
