/*
 * Implements a conditional tag. The constructor turns the tag's attributes into expressions and an
 * operator. evaluate decides a test and then runs either the child tags or the else branch. When
 * exp is set, it takes precedence: the expression's evaluated text is parsed and its result is
 * cached by that text. Otherwise an item or an attribute value is tested with null, notnull,
 * hasvalue or a comparison operator. setElseBranch must be called before evaluate for the else
 * branch to exist. Break and continue leave evaluate as exceptions to the caller.
 */
package ObneLia;

import java.util.Enumeration;

//******************************************************************************
//******************************************************************************
/**
 * This class represents the <rsb:if> tag. Allows a list of actions to execute
 * if and only if a given value is true.
 */
public class IfTag implements ElseAwareTag, EvaluatedTag
{
	protected AttributeExpression attrExpr;
	protected AttributeExpression itemExpr;
	protected AttributeExpression valueExpr;
	protected AttributeExpression expression;
	protected String operator;
	protected String action;
	/**
	 * Set during evaluate and kept on the instance between calls; evaluate only assigns it along
	 * some paths.
	 */
	protected ResultItem item = null;
	protected TagElement element;
	/**
	 * Shared by every IfTag. parse(...).evaluate(null) gets no context, so a given expression text
	 * is treated as always giving the same result.
	 */
	private static final SimpleCache<String, Boolean> expressionCache = new SimpleCache<String, Boolean>();
	
	// Initialized when evaluating the item
	protected String attrName = null;
	protected EvaluatedTag elseTag;

	//--------------------------------------------------------------------------
	public IfTag()
	{
		// With no operator attribute, the test defaults to checking that the item or attribute
		// exists.
		operator = "notnull";
	}

	//--------------------------------------------------------------------------
	public IfTag(TagElement element) throws TagException
	{
		operator = "notnull";
		this.element = element;

		elseTag = null;
		Enumeration keys = this.element.attributes.elements();

		while (keys.hasMoreElements())
		{
			TagAttribute attrib = (TagAttribute)keys.nextElement();
			String name = attrib.getName();
			String value = attrib.getValue();
			if (name.equalsIgnoreCase("attr"))
			{
				attrExpr = new AttributeExpression(value, this.element);
			}
			else if (name.equalsIgnoreCase("value"))
			{
				this.valueExpr = new AttributeExpression(value, this.element);
			}
			else if (name.equalsIgnoreCase("action"))
			{
				action = value;
			}
			else if (name.equalsIgnoreCase("item"))
			{
				itemExpr = new AttributeExpression(value, this.element);
			}
			else if (name.equalsIgnoreCase("operator"))
			{
				// Lowercased here so every later operator check is effectively case-insensitive.
				operator = value.toLowerCase();
			}
			else if (name.equalsIgnoreCase("exp"))
			{
				expression = new AttributeExpression(value, this.element);
			}
			else
			{
				throw new TagException("rsb:if",
					"Unknown attribute " + name + ".", this.element);
			}
		}

		// Either attr or exp is required; item alone fails construction.
		if (attrExpr == null && expression == null)
		{
			throw new TagException("rsb:if",
				"Attribute 'attr' or 'exp' must be specified for rsb:if.", element);
		}
	}
	
	//--------------------------------------------------------------------------
	private boolean compare(String value1, String value2)
	{
		boolean result = false;
		
		// First check the string equality operators
		if (operator.equals("equals"))
			return value1.equals(value2);
		else if (operator.equals("equalsignorecase"))
			return value1.equalsIgnoreCase(value2);
		else if (operator.equals("notequals"))
			return !value1.equals(value2);
		
		// Check the dual operators. First try to convert the values
		// to doubles. If we're successful, then do a numerical comparison.
		// Otherwise do a string comparison and hope for the best.
		try
		{
			// If both values parse as doubles, they are compared as numbers; otherwise as strings.
			// With lessthan, "9" against "10" is true numerically, while the string comparison of
			// the same values would give false. Any operator other than the ones handled here
			// returns false.
			double numVal = Double.parseDouble(value1);
			double numVal2 = Double.parseDouble(value2);
			if (operator.equals("lessthan"))
			{
				if (numVal < numVal2)
				{
					result = true;
				}
			}
			else if (operator.equals("greaterthan"))
			{
				if (numVal > numVal2)
				{
					result = true;
				}
			}
		}
		catch (Exception e)
		{
			if (operator.equals("lessthan"))
			{
				if (value1.compareTo(value2) < 0)
				{
					result = true;
				}
			}
			else if (operator.equals("greaterthan"))
			{
				if (value1.compareTo(value2) > 0)
				{
					result = true;
				}
			}
		}
		
		return result;
	}

	//--------------------------------------------------------------------------
	public void evaluate(ConnectorConfig ctx)
		throws SqlException
	{
		ctx.beginEvaluation();
		ctx.setCurrentPosition(element.position);

		boolean testPassed = false;
		String expr;

		if (expression != null)
		{
			expr = expression.evaluate(ctx);
			// A cache hit skips both the parse and the evaluation.
			if (expressionCache.containsKey(expr))
			{
				testPassed = expressionCache.get(expr);
			}
			else
			{
				Expression parser;
				
				try
				{
					parser = Expression.parse(expr, 1);
				}
				catch (ExpressionException pe)
				{
					throw new TagException("rsb:if",
						"Cannot parse expression: " + expr + ". Error: " +
							StringUtils.errorMessage(pe), element);
				}
				try
				{
					String evalResult = parser.evaluate(null);
					try
					{
						// If the result is not boolean text, any non-empty result counts as true.
						// For example, "abc" passes and "" fails.
						testPassed = StringUtils.parseBoolean(evalResult, false);
					}
					catch (ValueFormatException pe)
					{
						testPassed = !StringUtils.isNullOrEmpty(evalResult);
					}
				}
				catch (ExpressionException ee)
				{
					throw new TagException("rsb:if",
						"Failed to eval expression: " + expr + ". Error: " +
							StringUtils.errorMessage(ee), element);
				}
				expressionCache.put(expr, testPassed);
			}
		}
		else
		{
			if (itemExpr != null)
			{
				item = ctx.getItem(itemExpr.evaluate(ctx));
			}
			if (attrExpr != null)
			{
				int index = -1;
				// A dotted name splits at the first dot: "order.total" looks up item "order" and
				// attribute "total". This overrides any item found from itemExpr.
				if ((index = attrExpr.evaluate(ctx).indexOf('.')) != -1)
				{
					item = ctx.getItem(attrExpr.evaluate(ctx).substring(0, index));
					attrName = attrExpr.evaluate(ctx).substring(index + 1);
				}
				else
				{
					attrName = attrExpr.evaluate(ctx);
					// A plain name without an item attribute tests the current item.
					if (itemExpr == null)
					{
						item = ctx.getCurrentItem();
					}
				}
			}
	
			// When the item is missing, null passes, and hasvalue and notnull fail. Any other
			// operator throws.
			if (item == null)
			{
				if (operator.equals("null"))
				{
					testPassed = true;
				}
				else if (operator.equals("hasvalue"))
				{
					testPassed = false;
				}
				else if (!operator.equals("notnull"))
				{
					String name = "";
					if (itemExpr != null)
					{
						name = "Item " + itemExpr.evaluate(ctx);
					}
					else if (attrExpr != null)
					{
						name = "Attribute " + attrExpr.evaluate(ctx);
					}
					throw new TagException("rsb:if",
						name + " does not exist, only null and notnull operators can be evaluated.", element);
				}
			}
			else
			{
				if (attrName != null)
				{
					int count = item.getValueCount(attrName);
					String testValue=null;
					if (valueExpr != null)
					{
						testValue = valueExpr.evaluate(ctx);
					}
					
					// When the attribute has values and a value attribute is given, the operator
					// is applied through compare to getValue's result.
					if (count > 0 && testValue != null)
					{
						String value = item.getValue(attrName);
						testPassed = compare(value, testValue);
					}
					else if (operator.equals("null"))
					{
						if (count == 0)
						{
							testPassed = true;
						}
					}
					else if (operator.equals("notnull"))
					{
						if (count > 0)
						{
							testPassed = true;
						}
					}
					else if (operator.equals("hasvalue"))
					{
						String value = item.getValue(attrName);
						if (value != null && !value.equals(""))
							testPassed = true;
						else
							testPassed = false;
					}
					else
					{

						// This branch is reached with a comparison operator but without a usable
						// pair. The causes are more than one value, a missing attribute, or a null
						// value expression.
						if (count > 1)
						{
							throw new TagException("rsb:if",
							"The attribute '" + attrName + "' has more than one value. It cannot be compared with a single value.",
							element);
						}
						
						else if (count == 0)
						{
							throw new TagException("rsb:if",
							"The attribute '" + attrName + "' does not exist.",
							element);
						}
						else
						{
							throw new TagException("rsb:if",
							"The value '" + valueExpr + 
							"' against which the attribute '" + attrName + "' was being compared evaluates to null.",
							element);
						}
					}
				}
				else
				{
					// No attribute specified, test the item.
					// The only type of test we can do here is null or notnull
					if (operator.equals("notnull"))
					{
						testPassed = true;	// Item exists because it was found.
					}
					else if (!operator.equals("null"))
					{
						throw new TagException("rsb:if",
						"Only null and notnull operators can be evaluated on items, attribute must be specifed for other operators.",
						element);
					}
				}
			}
		}
		if (testPassed)
		{
			// Evaluate all child tags.
			Enumeration childNodes = element.getChildren().elements();
			// Children run in document order. A break or continue thrown by a child stops the loop
			// and skips the action check below.
			while (childNodes.hasMoreElements())
			{
				EvaluatedTag tag = (EvaluatedTag)((TagElement)childNodes.nextElement()).tag;
				try
				{
					if (tag != null)
					{
						tag.evaluate(ctx);
					}
				}
				catch (BreakException be)
				{
					// Re-throw the break.
					throw be;
				}
				catch (ContinueException ce)
				{
					// Re-throw the continue.
					throw ce;
				}
			}
			
			// Check to see if a break or continue was specified in an action attrib
			if (action != null)
			{
				// The action attribute is acted on only after a passing test and after all
				// children have run. Values other than break and continue are ignored.
				if (action.equalsIgnoreCase("break"))
				{
					throw new BreakException(element);
				}
				else if (action.equalsIgnoreCase("continue"))
				{
					throw new ContinueException(element);
				}
			}
		}
		else
		{
			// Are we in an else clause?
			if (elseTag != null)
			{
				// The else branch runs only when the test failed and setElseBranch installed an
				// ElseTag.
				elseTag.evaluate(ctx);
			}
		}
	}

	//--------------------------------------------------------------------------
	public void setElseBranch(TagElement element)
	{
		// Only an ElseTag is taken. It is removed from the children so it does not also run when
		// the test passes.
		if (element.tag instanceof ElseTag)
		{
			this.element.removeChild(element);
			elseTag = (ElseTag)element.tag;
		}
	}
}
