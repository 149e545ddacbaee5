package ObneLia;

/**
 * Raised by a tag to go on with the next pass of the enclosing loop.
 */
public class ContinueException extends TagException
{
	public ContinueException(TagElement element)
	{
		super("rsb:continue", "Continue outside of a loop.", element);
	}
}
