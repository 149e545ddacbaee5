package ObneLia;

//******************************************************************************
/**
 * A command sent to the database: its SQL text.
 */
class ServerCommand
	{
	public String text;
	
//------------------------------------------------------------------------------
	public ServerCommand(String text)
		{
		this.text = text;
		}
	}
