package ObneLia;

/**
 * Helpers of the schema listings.
 */
public class SchemaHelper
{
	/**
	 * Readies the context for a listing: rows written before are dropped.
	 */
	public static void prepare(CommandContext context, ColumnMetadata metadata)
	{
		context.getRows().clear();
	}
}
