package ObneLia;

/**
 * Base of the named function classes; it declares no members.
 */
public class NamedFunctionBase
{
}
