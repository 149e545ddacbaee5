package ObneLia;

/**
 * A node of a WHERE tree: a CriteriaGroup or a CriteriaItem.
 */
public interface CriteriaNode
{
}
