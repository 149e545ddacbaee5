/*
 * Checks how ConnectorXmlBuilder turns a folder of .rsb files into connector XML. The load helper
 * writes name/content pairs into a temporary folder, points a ConnectorConfig at it and asserts
 * the operation count that load() reports. buildConnectorXml then renders one collection at a
 * time, and writeOperationFiles saves that XML to disk. Each .rsb line gives an operation class,
 * an operation name and an optional type, and load() does not resolve the classes, so unloadable
 * ones pass load() but fail when XML is built. A last test covers OAuthMessages translation and
 * locale-dependent formatting.
 */
package ObneLia;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConnectorXmlTest {

    private static final String NS = "xmlns:rsb='http://www.vendor.example/ns/rsbscript'";

    /** Writes the connector's files (name, content pairs) and loads the connector from the folder. */
    private static ConnectorXmlBuilder load(Path dir, int expectedOperations, String... files) throws Exception {
        for (int i = 0; i < files.length; i += 2) {
            Files.write(dir.resolve(files[i]), files[i + 1].getBytes(StandardCharsets.UTF_8));
        }
        ConnectorConfig config = new ConnectorConfig();
        config.setConnectorPath(dir.toString());
        ConnectorXmlBuilder builder = new ConnectorXmlBuilder("crm", config);
        // load() returns the number of operation lines it found across the .rsb files, which each
        // test pins down here.
        assertEquals(expectedOperations, builder.load());
        return builder;
    }

    @Test
    void buildsOneOperationPerClassOfTheCollection(@TempDir Path dir) throws Exception {
        // Three operations are expected: two from Leads (the blank line is skipped), one from
        // Capitalize and none from the empty Lead file; notes.txt is ignored because it is not an
        // .rsb file.
        ConnectorXmlBuilder b = load(dir, 3,
                "ObneLia.Leads.rsb", "ObneLia.LeadsSelect select\n\nObneLia.leadsselectAll all 0\n",
                "ObneLia.Capitalize.rsb", "ObneLia.CapitalizeFunction capitalize 2\n",
                "ObneLia.Lead.rsb", "",
                "notes.txt", "ObneLia.NoSuchOp x\n");
        String leads = dir.resolve("ObneLia.Leads.rsb").toString();
        // An operation with no type, like select, or with type 0, like all, gets its class's
        // getDescription() as the body; each operation carries the path of its .rsb file, and the
        // document ends with a blank line.
        assertEquals("<rsb:connector " + NS + " path='" + leads + "'>\n"
                + "<rsb:operation name='select' class='ObneLia.LeadsSelect' path='" + leads + "'>\n"
                + LeadsSelect.INFO + "\n</rsb:operation>\n"
                + "<rsb:operation name='all' class='ObneLia.leadsselectAll' path='" + leads + "'>\n"
                + "<rsb:info desc='all'/>\n</rsb:operation>\n</rsb:connector>\n\n",
                b.buildConnectorXml("ObneLia.Leads"));
        // Type 2 marks a formatter, and the CapitalizeFunction description is embedded the same
        // way as an operation's.
        assertTrue(b.buildConnectorXml("ObneLia.Capitalize")
                .contains("class='ObneLia.CapitalizeFunction' path='" + dir.resolve("ObneLia.Capitalize.rsb") + "'>\n"
                        + new CapitalizeFunction().getDescription() + "\n</rsb:operation>"));
        // The Lead collection does not pick up the Leads operations even though its name is a
        // prefix of that file's name.
        assertFalse(b.buildConnectorXml("ObneLia.Lead").contains("LeadsSelect"));
        // Collection names are matched case-sensitively, and a file that is not .rsb forms no
        // collection, so both lookups give null.
        assertNull(b.buildConnectorXml("ObneLia.leads"));
        assertNull(b.buildConnectorXml("notes"));
    }

    @Test
    void operationsThatCannotBeLoadedFailTheBuild(@TempDir Path dir) throws Exception {
        // load() still counts all three lines, because class names are only resolved by
        // buildConnectorXml, which is where these failures surface.
        ConnectorXmlBuilder b = load(dir, 3,
                "ObneLia.NoSuch.rsb", "ObneLia.NoSuchOp x\n",
                "ObneLia.Leads.rsb", "ObneLia.LeadsSelect select 2\n",
                "ObneLia.Capitalize.rsb", "ObneLia.CapitalizeFunction capitalize 5\n");
        // Each row pairs a collection with the message its ConnectorException must carry: a
        // missing class, a ColumnProcessor declared as type 2, and the unknown type 5.
        String[][] cases = {
                {"ObneLia.NoSuch", "Could not load operation ObneLia.NoSuchOp"},
                {"ObneLia.Leads", "Could not load operation ObneLia.LeadsSelect"},
                {"ObneLia.Capitalize", "Invalid formatter type"}};
        for (String[] c : cases) {
            ConnectorException e = assertThrows(ConnectorException.class, () -> b.buildConnectorXml(c[0]));
            // All three failures share the code rsb:getinfo.
            assertEquals("rsb:getinfo", e.getCode());
            assertEquals(c[1], e.getMessage());
        }
        // A function class named as an operation (type 0) is not a ColumnProcessor.
        ConnectorXmlBuilder f = load(Files.createDirectory(dir.resolve("f")), 1,
                "ObneLia.Capitalize.rsb", "ObneLia.CapitalizeFunction capitalize\n");
        assertEquals("Could not load operation ObneLia.CapitalizeFunction",
                assertThrows(ConnectorException.class, () -> f.buildConnectorXml("ObneLia.Capitalize")).getMessage());
    }

    @Test
    void writesInfoFilesBesideResourcesWithoutDll(@TempDir Path dir) throws Exception {
        // The .dll file adds no operation, so only two are counted.
        ConnectorXmlBuilder b = load(dir, 2,
                "ObneLia.Leads.rsb", "ObneLia.LeadsSelect select\n",
                "ObneLia.Capitalize.rsb", "ObneLia.CapitalizeFunction capitalize 2\n",
                "ObneLia.Capitalize.dll", "");
        // The Leads XML must land beside its .rsb as ObneLia.Leads.info, byte for byte what
        // buildConnectorXml returns, while Capitalize gets no .info because a .dll with the same
        // base name exists.
        b.writeOperationFiles();
        assertEquals(b.buildConnectorXml("ObneLia.Leads"),
                new String(Files.readAllBytes(dir.resolve("ObneLia.Leads.info"))));
        assertFalse(new File(dir.toFile(), "ObneLia.Capitalize.info").exists());
    }

    @Test
    void oauthMessagesInJapaneseOnlyForTheJapaneseLocale() {
        // translate picks the Japanese text only for the language code ja; other languages, and
        // strings that are not known messages, come back unchanged.
        OAuthMessages m = OAuthMessages.instance;
        assertEquals("無効なURL。", m.translate("ja", OAuthMessages.invalidUrlMessage));
        assertEquals(OAuthMessages.invalidUrlMessage, m.translate("en", OAuthMessages.invalidUrlMessage));
        assertEquals("Not a message.", m.translate("ja", "Not a message."));
        // format and createException read the JVM default locale, so it is changed here and
        // restored in finally to keep later tests unaffected.
        Locale saved = Locale.getDefault();
        try {
            Locale.setDefault(Locale.JAPAN);
            assertEquals("無効なCallbackURL 'cb'。プロトコルスキームを指定する必要があります。",
                    OAuthMessages.format(OAuthMessages.invalidCallbackUrlMessage, "cb"));
            Locale.setDefault(Locale.US);
            // With a US default, createException yields the English text with the argument filled
            // in and the given code.
            ConnectorException e = OAuthMessages.createException(OAuthMessages.invalidCallbackUrlMessage, "oauth", "cb");
            assertEquals("oauth", e.getCode());
            assertEquals("Invalid CallbackURL 'cb'. Protocol scheme must be specified.", e.getMessage());
        } finally {
            Locale.setDefault(saved);
        }
    }
}

/** An operation class of the test connector. */
class LeadsSelect implements ColumnProcessor {
    /**
     * Reused by the first test to build the XML it expects for the select operation.
     */
    static final String INFO = "<rsb:info desc='select'/>";

    public String getDescription() {
        return INFO;
    }
}

/** A second operation whose class name starts with the collection in another letter case. */
class leadsselectAll implements ColumnProcessor {
    /**
     * Returns a fixed info element, which the first test expects verbatim inside the all
     * operation.
     */
    public String getDescription() {
        return "<rsb:info desc='all'/>";
    }
}
