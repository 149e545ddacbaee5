package ObneLia;

import java.util.ArrayList;

//******************************************************************************
/**
 * What the database reports of a query: its parameters, named by position
 * ("1", "2", ...), and its result columns.
 */
class ParsedQuery
	{
	public ArrayList<String> parameters = new ArrayList<String>();
	public ArrayList<ColumnDescriptor> columns = new ArrayList<ColumnDescriptor>();
	
//------------------------------------------------------------------------------
	public ArrayList<String> getParameters()
		{
		return this.parameters;
		}
	}
