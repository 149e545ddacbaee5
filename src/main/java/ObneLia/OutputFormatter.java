package ObneLia;

/**
 * An output formatter (formatter type 3) that describes itself; the description is its markup.
 */
public interface OutputFormatter
{
	String getDescription();
}
