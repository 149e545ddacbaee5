package ObneLia;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Computes a message digest (e.g. "md5", "sha1", "sha-256") through the JDK's MessageDigest.
 */
class MessageDigester
{
  private MessageDigest md = null;

  /** An algorithm the JDK doesn't know throws. */
  public MessageDigester(String algorithm) throws NoSuchAlgorithmException
  {
    md = MessageDigest.getInstance(algorithm);
  }

  /** Starts a new digest. */
  public void init()
  {
    md.reset();
  }

  public void update(byte[] bytes)
  {
    md.update(bytes);
  }

  public void update(byte[] buffer,int offset,int length)
  {
    md.update(buffer,offset,length);
  }

  /** The digest of all bytes since init; the digester starts over. */
  public byte[] finish()
  {
    return md.digest();
  }
}
