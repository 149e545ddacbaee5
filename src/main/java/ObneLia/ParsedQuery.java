package ObneLia;

import java.util.ArrayList;

//******************************************************************************
/**
 * A parsed SQL query: its text and the one statement it holds (the others are
 * null); for a prepared statement, what the database reports of it: its
 * parameters, named by position ("1", "2", ...), and its result columns.
 */
public class ParsedQuery
	{
	private String text;
	private SelectStatement select;
	private ChangeStatement insert;
	private ChangeStatement update;
	public ArrayList<String> parameters = new ArrayList<String>();
	public ArrayList<ColumnDescriptor> columns = new ArrayList<ColumnDescriptor>();

//------------------------------------------------------------------------------
	public ParsedQuery()
		{
		}

//------------------------------------------------------------------------------
	public ParsedQuery(String text, SelectStatement select, ChangeStatement insert, ChangeStatement update)
		{
		this.text = text;
		this.select = select;
		this.insert = insert;
		this.update = update;
		}

//------------------------------------------------------------------------------
	public ArrayList<String> getParameters()
		{
		return this.parameters;
		}

//------------------------------------------------------------------------------
	public String getText()
		{
		return text;
		}

//------------------------------------------------------------------------------
	public SelectStatement getSelect()
		{
		return select;
		}

//------------------------------------------------------------------------------
	public ChangeStatement getInsert()
		{
		return insert;
		}

//------------------------------------------------------------------------------
	public ChangeStatement getUpdate()
		{
		return update;
		}
	}
