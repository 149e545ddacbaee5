package ObneLia;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;

//******************************************************************************
/**
 * Runs SQL on an open JdbcConnection and creates the prepared statements
 * that run on it.
 */
class QueryConnection
	{
	private JdbcConnection connection;
	
//------------------------------------------------------------------------------
	public QueryConnection(JdbcConnection connection)
		{
		this.connection = connection;
		}
	
//------------------------------------------------------------------------------
	/**
	 * Create a prepared statement that runs on this connection.
	 */
	public AbstractQueryStatement createStatement() throws StatementException
		{
		return new QueryStatement(this);
		}
	
//------------------------------------------------------------------------------
	/**
	 * Ask the database for the parameters and result columns of a statement.
	 */
	public ParsedStatement parse(String text) throws StatementException
		{
		ParsedQuery query = new ParsedQuery();
		try
			{
			PreparedStatement ps = this.connection.getConnection().prepareStatement(text);
			try
				{
				int count = ps.getParameterMetaData().getParameterCount();
				for (int i = 1; i <= count; i++)
					{
					query.parameters.add("" + i);
					}
				ResultSetMetaData meta = ps.getMetaData();
				for (int i = 1; meta != null && i <= meta.getColumnCount(); i++)
					{
					query.columns.add(new ColumnDescriptor(meta.getTableName(i),
						meta.getColumnName(i), meta.getColumnLabel(i)));
					}
				}
			finally
				{
				ps.close();
				}
			}
		catch (SQLException e)
			{
			throw new StatementException(e.getErrorCode(), FileWriteException.messageOf(e));
			}
		return new ParsedStatement(text, query);
		}
	
//------------------------------------------------------------------------------
	/**
	 * Run the SQL text with the numbered parameters bound to their positions.
	 * This connection runs every query the same way, whatever queryFun is.
	 */
	public Object executeQuery(ParsedQuery query, String text,
		ArrayList<CriteriaParam> params, int queryFun) throws StatementException
		{
		QueryResult result = new QueryResult();
		try
			{
			PreparedStatement ps = this.connection.getConnection().prepareStatement(text);
			try
				{
				for (int i = 0; i < params.size(); i++)
					{
					CriteriaParam param = params.get(i);
					ps.setObject(Integer.parseInt(param.name), param.value);
					}
				if (!ps.execute())
					{
					result.updateCount = ps.getUpdateCount();
					return result;
					}
				ResultSet rs = ps.getResultSet();
				ResultSetMetaData meta = rs.getMetaData();
				int count = meta.getColumnCount();
				for (int i = 1; i <= count; i++)
					{
					result.columns.add(meta.getColumnLabel(i));
					}
				while (rs.next())
					{
					Object [] row = new Object[count];
					for (int i = 0; i < count; i++)
						{
						row[i] = rs.getObject(i + 1);
						}
					result.rows.add(row);
					}
				}
			finally
				{
				ps.close();
				}
			}
		catch (SQLException e)
			{
			throw new StatementException(e.getErrorCode(), FileWriteException.messageOf(e));
			}
		return result;
		}
	
//------------------------------------------------------------------------------
	/**
	 * Run a command's SQL text and put its result in the response.
	 */
	public void sendCommand(ServerCommand command, ServerResponse response) throws StatementException
		{
		response.result = (QueryResult)this.executeQuery(null, command.text,
			new ArrayList<CriteriaParam>(), 0);
		}
	
//------------------------------------------------------------------------------
	/**
	 * The prepared statement this connection creates.
	 */
	private static class QueryStatement extends AbstractQueryStatement
		{
		public QueryStatement(QueryConnection connection) throws StatementException
			{
			super(connection);
			}
		}
	}
