package ObneLia;

/**
 * Unchecked error of the crypto and encoding code: an error code and a message.
 */
public class CryptoException extends RuntimeException
{
  private int code = 0;

  public CryptoException(String message)
  {
    super(message);
  }

  public CryptoException(int code, String message)
  {
    super(message);
    this.code = code;
  }

  public CryptoException(Exception cause)
  {
    super(cause.getMessage(), cause);
  }

  public int getCode()
  {
    return code;
  }
}
