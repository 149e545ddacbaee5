package ObneLia;

/**
 * An attribute of a script element: a name and its text.
 */
public class TagAttribute extends CriteriaParam
{
	public TagAttribute(String name, String value)
	{
		super(name, value);
	}

	public String getName()
	{
		return name;
	}

	public String getValue()
	{
		return (String)value;
	}
}
