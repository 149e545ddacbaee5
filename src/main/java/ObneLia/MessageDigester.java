package ObneLia;

/**
 * A HashAlgorithm by the JDK's name (e.g. "md5", "sha1", "sha-256"), fed in steps.
 */
class MessageDigester extends HashAlgorithm
{
  /** An algorithm the JDK doesn't know throws CryptoException. */
  public MessageDigester(String algorithm)
  {
    super(algorithm);
  }

  /** Starts a new digest, dropping anything updated so far. */
  public void init()
  {
    digest();
  }

  public void update(byte[] bytes)
  {
    update(bytes,0,bytes.length);
  }

  /** The digest of all bytes since init; the digester starts over. */
  public byte[] finish()
  {
    return digest();
  }
}
