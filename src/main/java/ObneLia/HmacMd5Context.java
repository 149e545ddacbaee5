/*
 * Computes HMAC-MD5 values with a key prepared once at construction; every computeMac call reuses
 * that prepared key and the same MessageDigest instance.
 */
package ObneLia;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

class HmacMd5Context extends HmacCore {

  byte[] hashedKey;
  MessageDigest digest;

  HmacMd5Context(byte[] key) throws CryptoException {
    try {
      digest = MessageDigest.getInstance("MD5");
    }
    catch (NoSuchAlgorithmException nsae) {
      throw new CryptoException(nsae);
    }

    hashedKey = prepareKey(digest, key);
  }

  public byte[] computeMac(byte[] data) {
    return hmac(digest, hashedKey, data);
  }
}
