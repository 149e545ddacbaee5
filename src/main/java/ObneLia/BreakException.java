package ObneLia;

/**
 * Raised by a tag to leave the enclosing loop.
 */
public class BreakException extends TagException
{
	public BreakException(TagElement element)
	{
		super("rsb:break", "Break outside of a loop.", element);
	}
}
