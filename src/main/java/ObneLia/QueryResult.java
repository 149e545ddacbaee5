package ObneLia;

import java.util.ArrayList;

//******************************************************************************
/**
 * The result of a query: the column labels and rows it read, or the number
 * of rows it changed (-1 for a query that returns rows).
 */
class QueryResult
	{
	public ArrayList<String> columns = new ArrayList<String>();
	public ArrayList<Object []> rows = new ArrayList<Object []>();
	public int updateCount = -1;
	private boolean prepared = false;
	
//------------------------------------------------------------------------------
	public void setPrepared(boolean prepared)
		{
		this.prepared = prepared;
		}
	
//------------------------------------------------------------------------------
	public boolean isPrepared()
		{
		return this.prepared;
		}
	}
