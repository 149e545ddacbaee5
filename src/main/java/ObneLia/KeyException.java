package ObneLia;

/**
 * A key error of the MAC classes: the JDK's key exception under the package's own name.
 */
public class KeyException extends java.security.KeyException {
  public KeyException(String message) {
    super(message);
  }
}
