/*
 * Selects MD5 for the HMAC base; the no-argument constructor passes a null key.
 */
package ObneLia;

public class HmacMd5 extends HmacAlgorithm {
  public HmacMd5() throws KeyException {
    this(null);
  }

  public HmacMd5(byte[] key) throws KeyException {
    super("MD5", key);
  }
}
