package ObneLia;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Vector;
import org.junit.jupiter.api.Test;

public class IfTagTest
{
	private final Vector<String> runs = new Vector<String>();

	private TagElement element(String... attrs)
	{
		TagElement el = new TagElement(1);
		for (int i = 0; i < attrs.length; i += 2)
			el.addAttribute(attrs[i], attrs[i + 1]);
		return el;
	}

	private TagElement mark(final String name)
	{
		TagElement el = new TagElement(2);
		el.tag = (EvaluatedTag) c -> runs.add(name);
		return el;
	}

	private ConnectorConfig ctx()
	{
		ConnectorConfig ctx = new ConnectorConfig();
		ResultItem order = new ResultItem();
		order.setValue("total", "10");
		order.setValue("name", "Ann");
		order.setValue("empty", "");
		ctx.setItem("order", order);
		ctx.setCurrentItem(order);
		return ctx;
	}

	/** Runs an rsb:if with these attributes and one child; true when the child ran. */
	private boolean passes(String... attrs) throws SqlException
	{
		runs.clear();
		TagElement el = element(attrs);
		el.addChild(mark("then"));
		new IfTag(el).evaluate(ctx());
		return runs.contains("then");
	}

	@Test
	public void attributeTests() throws SqlException
	{
		assertTrue(passes("attr", "total", "value", "10", "operator", "equals"));
		assertFalse(passes("attr", "name", "value", "ann", "operator", "equals"));
		assertTrue(passes("attr", "name", "value", "ANN", "operator", "EqualsIgnoreCase"));
		assertTrue(passes("attr", "name", "value", "Bob", "operator", "notequals"));
		assertTrue(passes("attr", "total", "value", "9", "operator", "greaterthan"));
		assertTrue(passes("attr", "name", "value", "Bob", "operator", "lessthan"));
		assertTrue(passes("attr", "total"));
		assertTrue(passes("attr", "missing", "operator", "null"));
		assertFalse(passes("attr", "empty", "operator", "hasvalue"));
		assertTrue(passes("item", "order", "attr", "name", "value", "[order.name]", "operator", "equals"));
		assertTrue(passes("attr", "order.total", "value", "[total]", "operator", "equals"));
		assertTrue(passes("attr", "nosuch.total", "operator", "null"));
		assertFalse(passes("attr", "nosuch.total", "operator", "hasvalue"));
		assertThrows(TagException.class, () -> passes("attr", "nosuch.total", "value", "1", "operator", "equals"));
		assertThrows(TagException.class, () -> passes("attr", "missing", "value", "1", "operator", "lessthan"));
		assertThrows(TagException.class, () -> passes("attr", "total", "bogus", "1"));
		assertThrows(TagException.class, () -> passes("value", "1"));
	}

	@Test
	public void elseBranchAndActions() throws SqlException
	{
		for (int pass = 0; pass < 2; pass++)
		{
			runs.clear();
			TagElement el = element("attr", pass == 0 ? "total" : "missing");
			el.addChild(mark("then"));
			TagElement elseEl = new TagElement(3);
			elseEl.tag = new ElseTag(elseEl);
			elseEl.addChild(mark("else"));
			el.addChild(elseEl);
			IfTag tag = new IfTag(el);
			tag.setElseBranch(elseEl);
			tag.evaluate(ctx());
			assertEquals(pass == 0 ? "[then]" : "[else]", runs.toString());
		}
		assertThrows(BreakException.class, () -> passes("attr", "total", "action", "break"));
		assertEquals("[then]", runs.toString());
		assertThrows(ContinueException.class, () -> passes("attr", "total", "action", "continue"));
	}

	@Test
	public void expressions() throws SqlException
	{
		assertTrue(passes("exp", "1 + 1 == 2"));
		assertFalse(passes("exp", "[total] < 9"));
		assertTrue(passes("exp", "'[name]'"));
		assertFalse(passes("exp", "''"));
		TagException e = assertThrows(TagException.class, () -> passes("exp", "1 +"));
		assertTrue(e.getMessage().startsWith("Cannot parse expression: 1 +"), e.getMessage());
		assertThrows(TagException.class, () -> passes("exp", "nosuch > 1"));
	}
}
