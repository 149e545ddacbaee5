package ObneLia;

import org.apache.commons.jexl3.JexlBuilder;
import org.apache.commons.jexl3.JexlContext;
import org.apache.commons.jexl3.JexlEngine;
import org.apache.commons.jexl3.JexlException;
import org.apache.commons.jexl3.JexlExpression;
import org.apache.commons.jexl3.JexlInfo;
import org.apache.commons.jexl3.MapContext;

/**
 * An expression of a script (for example "1 + 1 == 2" or "'a' != 'b'"), parsed and evaluated
 * by Apache Commons JEXL.
 */
public class Expression
{
	private static final JexlEngine engine = new JexlBuilder().strict(true).silent(false).create();
	private JexlExpression expression;

	//--------------------------------------------------------------------------
	private Expression(JexlExpression expression)
	{
		this.expression = expression;
	}

	//--------------------------------------------------------------------------
	/**
	 * Parses the text; line is the script line the text starts on, for the error messages.
	 */
	public static Expression parse(String text, int line) throws ExpressionException
	{
		try
		{
			return new Expression(engine.createExpression(new JexlInfo("expression", line, 1), text));
		}
		catch (JexlException e)
		{
			throw new ExpressionException(e.getMessage());
		}
	}

	//--------------------------------------------------------------------------
	/**
	 * Evaluates the expression with the given variables (none when null) and returns the result
	 * as text, or null when the result is null.
	 */
	public String evaluate(JexlContext variables) throws ExpressionException
	{
		try
		{
			Object result = expression.evaluate(variables == null ? new MapContext() : variables);
			return result == null ? null : result.toString();
		}
		catch (JexlException e)
		{
			throw new ExpressionException(e.getMessage());
		}
	}
}
