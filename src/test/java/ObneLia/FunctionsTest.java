/*
 * Tests the built-in formatter functions, called either with a string array of parameters through
 * execute or with the value passed separately through evaluate or executeAll. Invalid calls must
 * raise ConnectorException whose code is the function's name in upper case, which assertFails
 * checks along with the exact message when one is given. The last test also checks that each
 * listed function's description is one rsb:info element.
 */
package ObneLia;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class FunctionsTest {

    /**
     * params go straight to execute; a null message skips the message check where only the code
     * matters.
     */
    private static void assertFails(BaseFunction f, String code, String message, String... params) {
        ConnectorException e = assertThrows(ConnectorException.class, () -> f.execute(params));
        assertEquals(code, e.getCode());
        if (message != null) {
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    void capitalizeUppercasesOnlyALetterFirst() throws Exception {
        CapitalizeFunction f = new CapitalizeFunction();
        // Only the first character is upper-cased and the rest is left as it was, so hELLO becomes
        // HELLO and a leading digit leaves 1abc unchanged.
        assertEquals("HELLO", f.evaluate("hELLO", null));
        assertEquals("", f.evaluate("", null));
        assertEquals("1abc", f.evaluate("1abc", null));
    }

    @Test
    void directoryNameCutsAtTheLastSeparator() throws Exception {
        DirectoryNameFunction f = new DirectoryNameFunction();
        assertEquals("a/b", f.evaluate("a/b\\c.txt", null));
        assertEquals("/x/y", f.evaluate("/x/y/z.txt", null));
        // Inputs with no separator, including . and .., give an empty string.
        assertEquals("", f.evaluate(".", null));
        assertEquals("", f.evaluate("..", null));
        assertEquals("", f.evaluate("", null));
    }

    @Test
    void quoteNameQuotesAndDoublesTheClosingDelimiter() throws Exception {
        QuoteNameFunction f = new QuoteNameFunction();
        // Without a delimiter argument, brackets are used and each ] in the name is doubled;
        // executeAll with null inputs behaves like execute.
        assertEquals("[a]]b]", f.executeAll(null, new String[] { "a]b" }));
        assertEquals("\"a\"\"b\"", f.execute(new String[] { "a\"b", "\"" }));
        assertEquals("'it''s'", f.execute(new String[] { "it's", "'" }));
        // A [ delimiter still closes with ], so the same doubling applies.
        assertEquals("[a]]b]", f.execute(new String[] { "a]b", "[" }));
        // Null or empty names give null.
        assertNull(f.execute(new String[] { null }));
        assertNull(f.execute(new String[] { "" }));
        // 128 characters is the limit: they come back wrapped as 130 characters, while 129 give
        // null.
        assertEquals(130, f.execute(new String[] { "x".repeat(128) }).length());
        assertNull(f.execute(new String[] { "x".repeat(129) }));
        // Zero or three parameters are rejected.
        assertFails(f, "QUOTENAME", null);
        assertFails(f, "QUOTENAME", null, "a", "[", "x");
    }

    @Test
    void roundRoundsOrTruncatesAndPadsToTheInputDigits() throws Exception {
        RoundFunction f = new RoundFunction();
        // 3.14159 rounds to 3.14 and is padded with zeros back to the input's five fraction
        // digits, giving 3.14000.
        assertEquals("3.14000", f.executeAll(new String[] { "3.14159" }, new String[] { "2" }));
        assertEquals("2.600", f.execute(new String[] { "2.567", "1" }));
        // A non-zero third argument truncates instead: 2.567 cut to one digit is 2.5, padded to
        // 2.500.
        assertEquals("2.500", f.execute(new String[] { "2.567", "1", "1" }));
        // Halves round away from zero, so -2.45 becomes -2.5, shown with the input's two digits.
        assertEquals("-2.50", f.execute(new String[] { "-2.45", "1", "0" }));
        assertEquals("0.000", f.execute(new String[] { "0.001", "2" }));
        // A negative length rounds left of the point: 15 to the nearest ten becomes 20.
        assertEquals("20", f.execute(new String[] { "15", "-1" }));
        assertEquals("0.460", f.execute(new String[] { "0.456", "2" }));
    }

    @Test
    void roundRejectsWrongCountsAndNonNumbers() {
        RoundFunction f = new RoundFunction();
        // One or four parameters, a value that is not a number, or a non-numeric length or third
        // argument all fail with code ROUND.
        assertFails(f, "ROUND", null, "1.5");
        assertFails(f, "ROUND", null, "1.5", "1", "0", "0");
        assertFails(f, "ROUND", null, "abc", "1");
        assertFails(f, "ROUND", null, "1.5", "x");
        assertFails(f, "ROUND", null, "1.5", "1", "y");
    }

    @Test
    void dateTime2FromPartsPadsOrCutsTheFraction() throws Exception {
        DateTime2FromPartsFunction f = new DateTime2FromPartsFunction();
        // Fraction 5 at precision 7 is left-padded to 0000005, and single-digit parts get two
        // digits.
        assertEquals("2010-12-31 23:59:59.0000005",
                f.execute(new String[] { "2010", "12", "31", "23", "59", "59", "5", "7" }));
        // Precision 0 drops the fraction entirely.
        assertEquals("2010-01-02 03:04:05",
                f.execute(new String[] { "2010", "1", "2", "3", "4", "5", "5", "0" }));
        // A fraction with more digits than the precision is cut to its leading digits: 12345 at
        // precision 3 gives 123.
        assertEquals("2010-01-02 03:04:05.123",
                f.execute(new String[] { "2010", "1", "2", "3", "4", "5", "12345", "3" }));
    }

    @Test
    void dateTime2FromPartsNamesTheBadPart() {
        DateTime2FromPartsFunction f = new DateTime2FromPartsFunction();
        String[] messages = { "Year is not a valid value.", "Month is not a valid value.", "Day is not a valid value.",
                "Hour is not a valid value.", "Minutes is not a valid value.", "Seconds is not a valid value.",
                "Fraction is not valid.", "Precision parameter is not valid." };
        // Replacing each of the eight parts in turn with x must name that part in the message.
        for (int i = 0; i < 8; i++) {
            String[] params = { "2010", "12", "31", "23", "59", "59", "5", "7" };
            params[i] = "x";
            assertFails(f, "DATETIME2FROMPARTS", messages[i], params);
        }
        assertFails(f, "DATETIME2FROMPARTS", "Eight parameters are required.", "2010", "12", "31");
    }

    @Test
    void replicateAndDescriptions() throws Exception {
        // FormatBuilder repeats the first argument the given number of times, here 0 three times.
        assertEquals("000", new FormatBuilder().execute(new String[] { "0", "3" }));
        FunctionDescriptor[] all = { new CapitalizeFunction(), new DirectoryNameFunction(), new QuoteNameFunction(),
                new RoundFunction(), new DateTime2FromPartsFunction() };
        for (FunctionDescriptor d : all) {
            assertTrue(d.getDescription().startsWith("<rsb:info title='"));
            assertTrue(d.getDescription().endsWith("</rsb:info>"));
        }
        // Index 1 is DirectoryNameFunction, whose description must show its attribute-pipe form.
        assertTrue(all[1].getDescription().contains("[rss:attr | directoryname()]"));
    }
}
