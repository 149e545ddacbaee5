package ObneLia;

import java.util.ArrayList;

/**
 * A parsed SELECT: its columns, its ORDER BY columns and its WHERE tree (null when none).
 */
public class SelectStatement
{
	public ArrayList<QueryColumn> columns = new ArrayList<QueryColumn>();
	public ArrayList<OrderByColumn> orderBy = new ArrayList<OrderByColumn>();
	public CriteriaNode where;
}
