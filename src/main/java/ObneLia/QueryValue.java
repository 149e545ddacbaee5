package ObneLia;

/**
 * A value in a parsed query: a literal's text, or the name of a parameter.
 */
public class QueryValue
{
	public String text;
	private boolean parameter;

	public QueryValue(String text, boolean parameter)
	{
		this.text = text;
		this.parameter = parameter;
	}

	public boolean isParameter()
	{
		return parameter;
	}
}
