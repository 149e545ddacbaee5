package ObneLia;

/**
 * Base of the script tags that run against a query context.
 */
public abstract class TagBase
{
	protected QueryContext context;
}
