package ObneLia;

/**
 * A formatter or SQL function that describes itself; the description is the function's markup.
 */
public interface FunctionDescriptor
{
	String getDescription();
}
