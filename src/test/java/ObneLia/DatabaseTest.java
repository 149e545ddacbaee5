/*
 * Exercises the JDBC layer against in-memory H2 databases. ConnectionRegistry resolves a
 * connection name to a connection-string entry in ConfigSource, opens it and caches it per name.
 * QueryConnection wraps one such connection and parses SQL into statements whose descriptors list
 * parameters and result columns; execute runs them with parallel arrays of type codes and values.
 * Each test adds its own settings, and closeAll after every test releases what the registry
 * opened.
 */
package ObneLia;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.sql.Statement;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class DatabaseTest {

    /**
     * The registry reads its connection strings from this source, so entries added after
     * construction are still seen.
     */
    private final ConfigSource settings = new ConfigSource();
    private final ConnectionRegistry registry = new ConnectionRegistry(settings);

    @AfterEach
    void closeAll() {
        registry.closeAll();
    }

    /**
     * Returns the pair so a test can change its value after the registry has seen it.
     */
    private NameValuePair setting(String name, String value) {
        NameValuePair pair = new NameValuePair(name, value);
        settings.entries.add(pair);
        return pair;
    }

    @Test
    void registryOpensNamedConnectionsOnceAndClosesAll() throws Exception {
        // The string mixes spacing around separators, a single-quoted URL containing semicolons, a
        // token without '=' and an empty double-quoted password, all of which must parse.
        setting("Main", "Driver=org.h2.Driver; URL='jdbc:h2:mem:main;MODE=MySQL' ;user=sa;junk;password=\"\"");
        setting("DB_Build_In_Function", "URL=jdbc:h2:mem:builtin");
        JdbcConnection main = registry.getConnection("main");
        // Names match without regard to case, and the cached connection object is returned.
        assertSame(main, registry.getConnection("MAIN"));
        try (Statement st = main.getConnection().createStatement()) {
            assertTrue(st.execute("SELECT 1"));
        }
        // A null name falls back to the DB_Build_In_Function entry.
        assertSame(registry.getConnection(null), registry.getConnection("db_build_in_function"));
        assertNotSame(main, registry.getConnection("db_build_in_function"));

        registry.closeAll();
        // closeAll drops the JDBC connection from the old wrapper and empties the cache, so the
        // next lookup builds a new object.
        assertNull(main.getConnection());
        assertNotSame(main, registry.getConnection("Main"));
    }

    @Test
    void failedOpenIsNotKept() throws Exception {
        NameValuePair bad = setting("flaky", "URL=jdbc:nosuchdb:x");
        // A failed open leaves nothing cached: once the value is corrected, the same name opens.
        assertThrows(Exception.class, () -> registry.getConnection("flaky"));
        bad.value = "URL=jdbc:h2:mem:flaky";
        assertNotNull(registry.getConnection("FLAKY").getConnection());
        // A name with no setting is an error.
        assertThrows(Exception.class, () -> registry.getConnection("unknown"));
    }

    @Test
    void preparedStatementsDescribeAndRunWithAppendedData() throws Exception {
        setting("db", "URL=jdbc:h2:mem:stmts");
        QueryConnection conn = new QueryConnection(registry.getConnection("db"));
        // sendCommand runs the DDL directly, without a prepared statement.
        conn.sendCommand(new ServerCommand("CREATE TABLE people (id INT PRIMARY KEY, name VARCHAR(50))"), new ServerResponse());

        AbstractQueryStatement insert = conn.createStatement();
        StatementDescriptor d = (StatementDescriptor) insert.buildStatementData(conn.parse("INSERT INTO people VALUES (?, ?)"), 33);
        assertEquals(insert.getId(), d.id);
        // INSERT has two placeholders, each reported with the name ?, and no result columns.
        assertEquals(2, d.params.length);
        assertEquals("?", d.params[0].name);
        assertEquals(0, d.columns.length);

        // é encodes as two UTF-8 bytes, so the first append ends in the middle of a character; the
        // pieces are joined before decoding, as the stored name René! shows.
        byte[] text = "é!".getBytes(StandardCharsets.UTF_8);
        insert.appendParamData(1, new byte[] {text[0]});
        insert.appendParamData(1, new byte[] {text[1], text[2]});
        insert.appendParamData(0, "9".getBytes());
        assertTrue(insert.hasParamData(1));
        assertFalse(insert.hasParamData(7));
        // The value given for parameter 1 is Ren and the appended bytes follow it in the stored
        // name, while the row read back later still has id 1.
        QueryResult r = (QueryResult) insert.execute(new int[] {3, 253}, new Object[] {1, "Ren"}, 33, 3);
        assertEquals(1, r.updateCount);
        assertTrue(r.isPrepared());
        // resetParamData clears the appended data, so the second insert stores Ana as given.
        insert.resetParamData();
        assertFalse(insert.hasParamData(1));
        insert.execute(new int[] {3, 254}, new Object[] {2, "Ana"}, 33, 3);

        AbstractQueryStatement select = conn.createStatement();
        d = (StatementDescriptor) select.buildStatementData(conn.parse("SELECT name AS who, id FROM people WHERE id < ? ORDER BY id"), 33);
        assertEquals(1, d.params.length);
        assertEquals(2, d.columns.length);
        // name holds the underlying column NAME and orgName the alias WHO, both upper-cased by H2.
        assertEquals("PEOPLE", d.columns[0].table);
        assertEquals("NAME", d.columns[0].name);
        assertEquals("WHO", d.columns[0].orgName);
        r = (QueryResult) select.execute(new int[] {3}, new Object[] {10}, 33, 3);
        assertTrue(r.isPrepared());
        assertEquals(2, r.rows.size());
        assertArrayEquals(new Object[] {"René!", 1}, r.rows.get(0));
        assertEquals("Ana", r.rows.get(1)[0]);
        // null type and value arrays are accepted together, and the query returns no rows.
        assertEquals(0, ((QueryResult) select.execute(null, null, 33, 3)).rows.size());
    }

    @Test
    void executeRejectsWrongCountsAndReportsFailingQueries() throws Exception {
        setting("db", "URL=jdbc:h2:mem:errors");
        QueryConnection conn = new QueryConnection(registry.getConnection("db"));
        AbstractQueryStatement st = conn.createStatement();
        st.buildStatementData(conn.parse("SELECT CAST(? AS INT)"), 33);
        // Two type codes for one placeholder, and a null or empty value array, are count
        // mismatches reported with code 3.
        StatementException e = assertThrows(StatementException.class, () -> st.execute(new int[2], null, 33, 3));
        assertEquals(3, e.getCode());
        e = assertThrows(StatementException.class, () -> st.execute(null, new Object[0], 33, 3));
        assertEquals(3, e.getCode());
        // A value the database cannot convert fails during execution with code 2, and the message
        // includes the offending value.
        e = assertThrows(StatementException.class, () -> st.execute(new int[] {253}, new Object[] {"abc"}, 33, 3));
        assertEquals(2, e.getCode());
        assertTrue(e.getMessage().contains("abc"), e.getMessage());
    }
}
