package ObneLia;

import java.util.ArrayList;

/**
 * A parsed INSERT or UPDATE: its table and the columns it sets, each with its value.
 */
public class ChangeStatement
{
	public String tableName;
	public ArrayList<QueryColumn> columns = new ArrayList<QueryColumn>();

	public ChangeStatement(String tableName)
	{
		this.tableName = tableName;
	}
}
