package ObneLia;

/**
 * A column of a parsed query, with its value where the query gives one.
 */
public class QueryColumn
{
	public String name;
	public QueryValue value;

	public QueryColumn(String name, QueryValue value)
	{
		this.name = name;
		this.value = value;
	}
}
