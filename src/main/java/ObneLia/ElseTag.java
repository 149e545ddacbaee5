package ObneLia;

import java.util.Enumeration;

/**
 * This class represents the <rsb:else> tag. Its children run when the test of the tag it
 * belongs to fails.
 */
public class ElseTag implements EvaluatedTag
{
	protected TagElement element;

	//--------------------------------------------------------------------------
	public ElseTag(TagElement element)
	{
		this.element = element;
	}

	//--------------------------------------------------------------------------
	public void evaluate(ConnectorConfig ctx) throws SqlException
	{
		ctx.beginEvaluation();
		ctx.setCurrentPosition(element.position);
		Enumeration childNodes = element.getChildren().elements();
		while (childNodes.hasMoreElements())
		{
			EvaluatedTag tag = (EvaluatedTag)((TagElement)childNodes.nextElement()).tag;
			if (tag != null)
			{
				tag.evaluate(ctx);
			}
		}
	}
}
