package ObneLia;

/**
 * Checked exception of the API: an error code and a message.
 */
public class ApiException extends java.io.IOException
{
  private int code = 0;

  public ApiException(String message)
  {
    super(message);
  }

  public ApiException(int code, String message)
  {
    super(message);
    this.code = code;
  }

  public ApiException(Exception cause, int code, String message)
  {
    super(message, cause);
    this.code = code;
  }

  public int getCode()
  {
    return code;
  }

  /**
   * The exception's message, or its class name when it has none.
   */
  public static String describe(Exception e)
  {
    String message = e.getMessage();
    return message == null ? e.getClass().getName() : message;
  }
}
