package ObneLia;

/**
 * Two WHERE conditions joined by AND or OR.
 */
public class CriteriaGroup implements CriteriaNode
{
	public CriteriaNode left;
	public CriteriaOperator operator;
	public CriteriaNode right;

	public CriteriaGroup(CriteriaNode left, CriteriaOperator operator, CriteriaNode right)
	{
		this.left = left;
		this.operator = operator;
		this.right = right;
	}
}
