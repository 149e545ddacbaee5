package ObneLia;

/**
 * A digest error of the digest classes: the JDK's digest exception under the package's own name.
 */
public class DigestException extends java.security.DigestException {
  public DigestException(String message) {
    super(message);
  }
}
