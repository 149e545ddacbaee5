package ObneLia;

//******************************************************************************
/**
 * Error of a prepared statement: an error code and a message.
 */
class StatementException extends Exception
	{
	private int code = 0;
	
//------------------------------------------------------------------------------
	public StatementException(int code, String message)
		{
		super(message);
		this.code = code;
		}
	
//------------------------------------------------------------------------------
	public int getCode()
		{
		return this.code;
		}
	}
