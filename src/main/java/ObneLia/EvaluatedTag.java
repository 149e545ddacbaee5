package ObneLia;

/**
 * A script tag that is evaluated against the context of the script.
 */
public interface EvaluatedTag
{
	void evaluate(ConnectorConfig ctx) throws SqlException;
}
