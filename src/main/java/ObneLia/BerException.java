package ObneLia;

/**
 * Unchecked error of BER encoding and decoding: an error code and a message.
 */
class BerException extends RuntimeException
{
  private int code = 0;

  public BerException(int code, String message)
  {
    super(message);
    this.code = code;
  }

  public int getCode()
  {
    return code;
  }
}
