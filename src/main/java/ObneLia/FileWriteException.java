package ObneLia;

/**
 * Unchecked error of file and store operations: an error code and a message.
 */
public class FileWriteException extends RuntimeException
{
	private int code = 0;

	public FileWriteException(int code, String message)
	{
		super(message);
		this.code = code;
	}

	public int getCode()
	{
		return code;
	}

	/**
	 * The exception's message, or its class name when it has none.
	 */
	public static String messageOf(Exception e)
	{
		String message = e.getMessage();
		return message == null ? e.getClass().getName() : message;
	}
}
