package ObneLia;

/**
 * Error of a script tag: the tag name is the code, and the element is the one that failed.
 */
public class TagException extends SqlException
{
	public TagElement element;

	public TagException(String tagName, String message, TagElement element)
	{
		super(tagName, message);
		this.element = element;
	}
}
