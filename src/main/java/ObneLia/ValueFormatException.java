package ObneLia;

/**
 * A text that does not have the form of the value asked for.
 */
public class ValueFormatException extends Exception
{
	public ValueFormatException(String message)
	{
		super(message);
	}
}
