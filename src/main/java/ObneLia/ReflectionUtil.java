package ObneLia;

/**
 * Reflection helpers of the connector.
 */
public class ReflectionUtil
{
	/**
	 * Creates an instance of the class through its no-argument constructor.
	 */
	public static Object createInstance(Class type) throws Exception
	{
		return type.getDeclaredConstructor().newInstance();
	}
}
