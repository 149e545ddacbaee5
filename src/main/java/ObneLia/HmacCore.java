package ObneLia;

import java.security.MessageDigest;

/**
 * HMAC (RFC 2104) over a MessageDigest: the key preparation and the inner and outer hash.
 */
class HmacCore {

  /**
   * Hashes a key longer than the digest's block, then pads it with zeros to the block. A null key
   * is an empty key.
   */
  static byte[] prepareKey(MessageDigest digest, byte[] key) {
    int blockSize = digest.getDigestLength() > 32 ? 128 : 64;
    if (key == null) {
      key = new byte[0];
    }
    if (key.length > blockSize) {
      key = digest.digest(key);
    }
    byte[] padded = new byte[blockSize];
    System.arraycopy(key, 0, padded, 0, key.length);
    return padded;
  }

  /**
   * H((K ^ opad) || H((K ^ ipad) || data)) with a key from prepareKey.
   */
  static byte[] hmac(MessageDigest digest, byte[] hashedKey, byte[] data) {
    byte[] pad = new byte[hashedKey.length];
    for (int i = 0; i < pad.length; i++) {
      pad[i] = (byte) (hashedKey[i] ^ 0x36);
    }
    digest.reset();
    digest.update(pad);
    digest.update(data);
    byte[] inner = digest.digest();

    for (int i = 0; i < pad.length; i++) {
      pad[i] = (byte) (hashedKey[i] ^ 0x5c);
    }
    digest.update(pad);
    digest.update(inner);
    return digest.digest();
  }
}
