package ObneLia;

/**
 * An ORDER BY column and its direction, "asc" or "desc".
 */
public class OrderByColumn
{
	public String column;
	public String direction;

	public OrderByColumn(String column, String direction)
	{
		this.column = column;
		this.direction = direction;
	}
}
