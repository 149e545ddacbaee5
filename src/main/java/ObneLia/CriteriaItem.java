package ObneLia;

/**
 * One WHERE condition: a column, an operator such as "=" and a value.
 */
public class CriteriaItem implements CriteriaNode
{
	public QueryColumn column;
	public String operator;
	public QueryValue value;

	public CriteriaItem(String column, String operator, QueryValue value)
	{
		this.column = new QueryColumn(column, null);
		this.operator = operator;
		this.value = value;
	}
}
