package ObneLia;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

//******************************************************************************
//******************************************************************************
/**
 * This class provides the implementation details for
 * statements that require one or more parameters.
 * 
 */
abstract class AbstractQueryStatement
	{
	private int id;
	private int paramCount;
	private Object [] paramData;
	private Object [] paramValues;
	private int [] paramTypes;
	
	private QueryConnection connection;
	private ParsedStatement statement;
	
	/**
	 * nextId hands out ids 1 to 999999 and then wraps to 0. Ids therefore repeat after a million
	 * statements.
	 */
	private static int idCounter = 0;
	
	// Method Groups:
	// (1) General Application Programming Interfaces.
	//		buildStatementData
	//		execute
	//		getId
	//		appendParamData
	//		resetParamData
	//		hasParamData
	// (2) Internal Application Programming Interfaces
	//		getParamValue
	//		getParamTypes
	
//------------------------------------------------------------------------------
	public AbstractQueryStatement(QueryConnection connection) throws StatementException
		{
		this.connection = connection;
		this.id = AbstractQueryStatement.nextId();
		
		this.paramCount = 0;
		this.paramValues = null;	// Null until statement execution
		this.paramTypes = null;		// Null until statement execution
		this.paramData = null;		// Null until 'buildStatementData'
		}
	
//------------------------------------------------------------------------------
	public void sendCommand(ServerCommand command, ServerResponse response) throws StatementException
		{
		connection.sendCommand(command, response);
		}
	
//------------------------------------------------------------------------------
	public int getParamCount()
		{
		return this.paramCount;
		}
	
//------------------------------------------------------------------------------
	public int getId()
		{
		return this.id;
		}
	
//------------------------------------------------------------------------------
	public Object getParamValue(int index)
		{
		return this.paramValues[index];
		}
	
//------------------------------------------------------------------------------
	public int [] getParamTypes()
		{
		return this.paramTypes;
		}
	
//------------------------------------------------------------------------------
	/**
	 * (1) General Application Programming Interface
	 */
	public void resetParamData()
		{
		// This only clears appended data once buildStatementData has sized the array. Before that,
		// paramData stays null.
		if (this.paramData != null)
			this.paramData = new Object[this.paramCount];
		}
	
//------------------------------------------------------------------------------
	/**
	 * (1) General Application Programming Interface
	 * 
	 * Build the statement body
	 * 
	 * @param statement	Statement to be prepared
	 * @return	Parameter and column metadata for the statement
	 */
	public Object buildStatementData(ParsedStatement statement, int encodingType)
		{
		this.statement = statement;
		
		// Every parameter gets the same descriptor. Only SELECT statements describe columns; any
		// other command reports zero columns.
		this.paramCount = this.statement.query.getParameters().size();
		this.paramData = new Object[this.paramCount];
		
		FieldDescriptor [] params = new FieldDescriptor[this.paramCount];
		for (int i = 0; i < this.paramCount; i++)
			{
			params[i] = new FieldDescriptor("", "", "", "?", "", encodingType, 0, 253, 128, 0x00);
			}
		
		int columnCount = "SELECT".equals(this.statement.getCommandType()) ?
			this.statement.query.columns.size() : 0;
		FieldDescriptor [] columns = new FieldDescriptor[columnCount];
		ColumnDescriptor columnDescr = null;
		
		for (int i = 0; i < columnCount; i++)
			{
			columnDescr = this.statement.query.columns.get(i);
			columns[i] = new FieldDescriptor(
				"", columnDescr.tableName, columnDescr.tableName, columnDescr.columnName, columnDescr.columnAlias,
				encodingType, 0, 253, 0x00, 0x00);
			}
		
		return new StatementDescriptor(this.id, columns, params);
		}
	
//------------------------------------------------------------------------------
	public Object execute(int [] types, Object [] values,
		int encodingType, int queryFun) throws StatementException
		{
		// types and values may each be null; null values run every parameter as null. When given,
		// each must have exactly paramCount entries, or a StatementException with code 3 is thrown.
		if ((types != null) && (types.length != this.paramCount))
			throw new StatementException(3,
				Messages.localize("The type of the parameters specified is not valid."));
		if (values != null && values.length != this.paramCount)
			throw new StatementException(3,
				Messages.localize("The number of parameters specified is not valid."));
		
		this.paramTypes = types;
		this.paramValues = values != null ? values : new Object[this.paramCount];
		
		// If any values have accompanying data, then append them.
		for (int i = 0; i < this.paramCount; i++)
			{
			// Appended bytes are decoded with encodingType and added after any existing string
			// value, only for types 15, 253 and 254. For other types the bytes are ignored. types
			// must be non-null whenever any parameter has appended data.
			byte[] data = (byte [])this.paramData[i];
			if (data != null)
				{
				int type = this.paramTypes[i];
				if (type == 15 || type == 253 || type == 254)
					{
					Object oldStr = this.paramValues[i];
					StringBuilder builder = new StringBuilder();
					if (oldStr != null)
						{
						builder.append((String)oldStr);
						}
					builder.append(CharsetUtils.decode(data, encodingType));
					this.paramValues[i] = builder.toString();
					}
				}
			}
		// Wrap the values as numbered parameters.
		ArrayList<CriteriaParam> list = new ArrayList<CriteriaParam>();
		for (int i = 0; i < this.paramCount; i++)
			{
			// Parameters are named by position starting at 1: "1", "2", and so on.
			CriteriaParam cParam = new CriteriaParam("" + (i+1), this.paramValues[i]);
			list.add(cParam);
			}
		
		Object result=null;
		try {
			result = this.connection.executeQuery(this.statement.query, this.statement.getText(), list, queryFun);
			if(result instanceof QueryResult)
				((QueryResult) result).setPrepared(true);
		}
		catch (StatementException e) {
			// Any StatementException from the query is rethrown with code 2 and the same message.
			throw new StatementException(2,FileWriteException.messageOf(e));
		}
		return result;
			
		}
	
//------------------------------------------------------------------------------
	/**
	 * (1) An Application Programming Interface
	 * 
	 * Append data (from subsequent span fragments) to a parameter. Useful if a
	 * parameter is represented as fragments in multiple span buffers.
	 * 
	 * @param index Parameter index.
	 * @param newData Parameter data.
	 * @exception StatementException 
	 */
	public void appendParamData(int index, byte [] newData) throws StatementException
		{
		// An out-of-range index or null data is ignored without error. Calls concatenate, so {1,2}
		// followed by {3} stores {1,2,3}.
		if (index > -1 && index < this.paramCount && newData != null)
			{
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			try
				{
				byte [] oldData = (byte [])this.paramData[index];
				try
					{
					if (oldData != null)
						{
						bos.write(oldData);
						}
					bos.write(newData);
					}
				catch (IOException ioe)
					{
					throw new StatementException(-1,
						FileWriteException.messageOf(ioe));
					}
				this.paramData[index] = bos.toByteArray();
				}
			finally
				{
				try { bos.close(); } catch (IOException e) {}
				}
			}
		}
	
//------------------------------------------------------------------------------
	public boolean hasParamData(int index)
		{
		// An out-of-range index returns false instead of throwing.
		if (index > -1 && index < this.paramCount)
			{
			return (this.paramData[index] != null);
			}
		return false;
		}

//------------------------------------------------------------------------------
	private static int nextId()
		{
		if (AbstractQueryStatement.idCounter >= 999999)
			{
			AbstractQueryStatement.idCounter = 0;
			}
		else
			{
			AbstractQueryStatement.idCounter++;
			}
		
		return AbstractQueryStatement.idCounter;
		}
	}
