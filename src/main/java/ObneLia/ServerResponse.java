package ObneLia;

//******************************************************************************
/**
 * What the database answered to a command.
 */
class ServerResponse
	{
	public QueryResult result;
	}
