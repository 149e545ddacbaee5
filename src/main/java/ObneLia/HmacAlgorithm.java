package ObneLia;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * HMAC with the named digest (e.g. "MD5", "SHA-1") under a key given at construction.
 */
public class HmacAlgorithm extends HmacCore {
  private MessageDigest digest;
  private byte[] hashedKey;

  public HmacAlgorithm(String algorithm, byte[] key) {
    try {
      digest = MessageDigest.getInstance(algorithm);
    }
    catch (NoSuchAlgorithmException nsae) {
      throw new CryptoException(nsae);
    }
    hashedKey = prepareKey(digest, key);
  }

  /**
   * The MAC of the data.
   */
  public byte[] mac(byte[] data) {
    return hmac(digest, hashedKey, data);
  }
}
