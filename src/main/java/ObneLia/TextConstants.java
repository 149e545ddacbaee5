/*
 * Holds shared byte and character constants for line endings and whitespace, plus platform strings
 * read from system properties once at class load.
 */
package ObneLia;

import java.io.File;

public class TextConstants {

  public static final byte[] EMPTY_BYTES = new byte[0];
  public static final char[] EMPTY_CHARS = new char[0];

  public static final byte[] CR = new byte[] { (byte)0x0D };
  public static final byte[] LF = new byte[] { (byte)0x0A };
  public static final byte[] SPACE = new byte[] { (byte)0x20 };
  public static final byte[] TAB = new byte[] { (byte)0x09 };
  public static final byte[] CRLF = new byte[] { (byte)0x0D, (byte)0x0A };
  public static final byte[] DOUBLE_CRLF = new byte[] {
    (byte)0x0D, (byte)0x0A, (byte)0x0D, (byte)0x0A
  };

  public static final String FILE_SEPARATOR = File.separator;

  /**
   * Declared before LINE_SEPARATOR_BYTES because static fields initialize in text order; otherwise
   * the bytes would be built from a null string.
   */
  public static final String LINE_SEPARATOR = lineSeparator();
  public static final byte[] LINE_SEPARATOR_BYTES =
      ByteArrayUtil.toBytes(LINE_SEPARATOR);

  public static final String JDK_VERSION = jdkVersion();

  public static String lineSeparator() {
    // Falls back to CR LF only when the property is missing.
    return System.getProperty("line.separator", "\r\n");
  }

  public static String jdkVersion() {
    String s = System.getProperty("java.version", "1.1");
    // Drops a leading "1.": "1.8.0_281" gives "JDK8.0_281". Other versions are kept whole: "17.0.2"
    // gives "JDK17.0.2".
    return ("JDK" + (s.startsWith("1.") ? s.substring(2) : s));
  }

  public static String platformName() {
    return "Java";
  }
}
