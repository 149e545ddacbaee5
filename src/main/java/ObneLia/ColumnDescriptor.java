package ObneLia;

//******************************************************************************
/**
 * A column of a query's result: its table, its name and the name it is
 * given in the query.
 */
class ColumnDescriptor
	{
	public String tableName;
	public String columnName;
	public String columnAlias;
	
//------------------------------------------------------------------------------
	public ColumnDescriptor(String tableName, String columnName, String columnAlias)
		{
		this.tableName = tableName;
		this.columnName = columnName;
		this.columnAlias = columnAlias;
		}
	}
