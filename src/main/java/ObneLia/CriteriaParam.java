package ObneLia;

/**
 * A named query parameter and its value.
 */
public class CriteriaParam
{
	public String name;
	public Object value;

	public CriteriaParam(String name, Object value)
	{
		this.name = name;
		this.value = value;
	}
}
