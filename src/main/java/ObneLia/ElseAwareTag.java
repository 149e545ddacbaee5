package ObneLia;

/**
 * A script tag that can be given an <rsb:else> branch.
 */
public interface ElseAwareTag
{
	void setElseBranch(TagElement element);
}
