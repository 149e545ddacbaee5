package ObneLia;

/**
 * The operators that join two WHERE conditions.
 */
public enum CriteriaOperator
{
	And, Or
}
