package ObneLia;

import java.io.File;
import java.util.logging.Logger;

/**
 * The context of a query: its input item (which is also the current item, named "_input"), its
 * output item, and the directory that relative file names are resolved against.
 */
public class QueryContext extends ConnectorConfig
{
	private static final Logger log = Logger.getLogger("ObneLia");
	protected ResultItem inputs;
	protected ResultItem outputs = new ResultItem();
	protected String directory;

	//--------------------------------------------------------------------------
	/**
	 * @param directory the directory for relative file names; null for the working directory
	 */
	public QueryContext(ResultItem inputs, String directory)
	{
		this.inputs = inputs;
		this.directory = directory;
		setItem("_input", inputs);
		setCurrentItem(inputs);
	}

	//--------------------------------------------------------------------------
	public ResultItem getInputs()
	{
		return inputs;
	}

	//--------------------------------------------------------------------------
	public ResultItem getOutputs()
	{
		return outputs;
	}

	//--------------------------------------------------------------------------
	public String getValue(String name)
	{
		return inputs.getValue(name);
	}

	//--------------------------------------------------------------------------
	public void setOutput(String name, String value)
	{
		outputs.setValue(name, value);
	}

	//--------------------------------------------------------------------------
	public File resolveFile(String name)
	{
		File file = new File(name);
		return file.isAbsolute() || directory == null ? file : new File(directory, name);
	}

	//--------------------------------------------------------------------------
	public void logRequest(String request, String response)
	{
		log.fine(request + ": " + (response == null ? 0 : response.length()) + " characters");
	}
}
