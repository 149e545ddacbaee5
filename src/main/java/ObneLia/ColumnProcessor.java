package ObneLia;

/**
 * An operation of a connector; its description is the operation's markup.
 */
public interface ColumnProcessor
{
	String getDescription();
}
