package ObneLia;

/**
 * An operation class of a connector. The formatter type is 0 for an operation (a ColumnProcessor),
 * 2 for a FunctionDescriptor, 3 for an OutputFormatter and 4 for a TextFormatter.
 */
public class OperationInfo
{
	private String className;
	private String classPath;
	private String operationName;
	private int formatterType;
	
	public OperationInfo(String className, String classPath, String operationName, int formatterType)
	{
		this.className = className;
		this.classPath = classPath;
		this.operationName = operationName;
		this.formatterType = formatterType;
	}
	
	public String getClassName()
	{
		return className;
	}
	
	public String getClassPath()
	{
		return classPath;
	}
	
	public String getOperationName()
	{
		return operationName;
	}
	
	public int getFormatterType()
	{
		return formatterType;
	}
}
