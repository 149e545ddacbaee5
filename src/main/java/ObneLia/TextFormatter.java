package ObneLia;

/**
 * A text formatter (formatter type 4) that describes itself; the description is its markup.
 */
public interface TextFormatter
{
	String getDescription();
}
