package ObneLia;

import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The Zoho CRM connector against the stand-in of stubs/, reached as crm.zoho.com through the pom's argLine. */
class ZohoCrmTest {
    static final String BASE = "https://crm.zoho.com/crm/private/xml/";
    static final String AUTH = "?authtoken=stub-authtoken&scope=crmapi";
    static final List<CriteriaParam> PARAMS = List.of(new CriteriaParam("@name", "Ann Lee"));
    static Process stub;

    @BeforeAll
    static void startStub() throws Exception {
        stub = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/ZohoCrmStub.java")
            .redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(stub.getInputStream()));
        String line;
        do { line = out.readLine(); } while (line != null && !line.equals("ready")); // null: one is already up
        ZohoCrmUrlBuilder.tableCache = null;
    }

    @AfterAll
    static void stopStub() { stub.destroy(); }

    static CommandContext context(String token) {
        CommandContext c = new CommandContext();
        language(c).getItem("_connection").setValue("authtoken", token);
        return c;
    }

    static LanguageService language(CommandContext c) { return (LanguageService) c.getService("language.service"); }

    static String join(List<ColumnMetadata> rows, String... names) throws ConnectorException {
        StringBuilder sb = new StringBuilder();
        for (ColumnMetadata row : rows) {
            sb.append(sb.length() > 0 ? "," : "");
            for (String name : names) sb.append(name == names[0] ? "" : ":").append(row.getValue(name));
        }
        return sb.toString();
    }

    @Test
    void listsTablesFromGetModules() throws Exception {
        ColumnMetadata[] tables = context("stub-authtoken").executeQuery(new TableListRequest(), null);
        assertEquals("Leads,Accounts,Contacts", join(Arrays.asList(tables), "TableName"));
    }

    @Test
    void buildsUrlsForEachOperation() throws Exception {
        CommandContext c = context("stub-authtoken");
        ColumnMetadata q = language(c).getItem("_query");
        q.setValue("Operation", "getRecords");
        q.setValue("Filter", "&selectColumns=All");
        q.setValue("RequestXML", "&xmlData=x");
        ZohoCrmUrlBuilder b = new ZohoCrmUrlBuilder();
        assertEquals(BASE + "Leads/getFields" + AUTH, b.buildUrl(c, "leads", "ListColumns"));
        assertEquals(BASE + "Info/getModules" + AUTH, b.buildUrl(c, null, "ListTables"));
        assertEquals(BASE + "Accounts/getRecords" + AUTH + "&selectColumns=All&fromIndex=1&toIndex=200",
            b.buildUrl(c, "ACCOUNTS", "SELECT", 0, 200));
        assertEquals(BASE + "Calls/getRecords" + AUTH + "&xmlData=x", b.buildUrl(c, "Calls", "INSERT"));
        assertEquals(BASE + "Leads/getRecords" + AUTH, b.buildUrl(c, "Leads", "DELETE"));
        c.getInput().setValue("ID", "42");
        assertEquals(BASE + "Leads/getRecords" + AUTH + "&id=42", b.buildUrl(c, "Leads", "DELETE"));
        assertEquals(BASE + "Tasks/getRecords" + AUTH + "&id=42&xmlData=x", b.buildUrl(c, "Tasks", "UPDATE"));
        q.setValue("Operation", "getRecordById");
        assertEquals(BASE + "Events/getRecordById" + AUTH + "&selectColumns=All&id=42", b.buildUrl(c, "Events", "SELECT"));
        assertEquals("Table name is not valid for Zoho.",
            assertThrows(ConnectorException.class, () -> b.buildUrl(c, "Deals", "SELECT")).getMessage());
        q.setValue("Operation", "searchRecords");
        q.setValue("Filter", "&selectColumns=All&sortColumnString=Last+Name&sortOrderString=asc");
        assertEquals("ORDER BY not supported with WHERE CLAUSE",
            assertThrows(ConnectorException.class, () -> b.buildUrl(c, "Leads", "SELECT")).getMessage());
        q.setValue("Filter", null);
        assertEquals(BASE + "Leads/searchRecords" + AUTH, b.buildUrl(c, "Leads", "SELECT"));
    }

    @Test
    void listsColumnsFromGetFieldsThenSystemColumns() throws Exception {
        CommandContext c = context("stub-authtoken");
        c.getInput().setValue("TableName", "Leads");
        new ColumnSchemaBuilder().process(c);
        assertEquals("Last_Name:string:true:false:False,Annual_Revenue:double:false:false:False,"
            + "Last_Activity_Time:datetime:false:true:False,Email_Opt_Out:boolean:false:false:False,ID:string:null:True:True,"
            + "SMOWNERID:string:null:True:False,SMCREATORID:string:null:True:False,Created_Time:datetime:null:True:False,"
            + "Modified_Time:datetime:null:True:False,MODIFIEDBY:string:null:True:False",
            join(c.getRows(), "ColumnName", "SystemDataType", "Required", "IsReadOnly", "IsKey"));
        assertEquals("Leads", c.getRows().get(4).getValue("TableName"));
    }

    @Test
    void errorResponsesBecomeConnectorExceptions() {
        CommandContext c = context("stub-authtoken");
        c.getInput().setValue("TableName", "Calls");
        assertTrue(assertThrows(ConnectorException.class, () -> new ColumnSchemaBuilder().process(c))
            .getMessage().startsWith("Unable to process your request."));
        assertEquals("Invalid Ticket Id", assertThrows(ConnectorException.class,
            () -> context("wrong").executeQuery(new TableListRequest(), null)).getMessage());
    }

    static QueryRequest request(String text, SelectStatement select, ChangeStatement change) {
        List<ColumnMetadata> columns = new ArrayList<>();
        for (String name : new String[] { "ID", "Last_Name", "Created_Time" }) {
            ColumnMetadata m = new ColumnMetadata();
            m.setValue("ColumnName", name);
            m.setValue("datatype", name.endsWith("Time") ? "datetime" : "string");
            m.setValue("IsKey", "" + name.equals("ID"));
            m.setValue("TableName", "Leads");
            columns.add(m);
        }
        return new QueryRequest(new ParsedQuery(text, select, text.equals("INSERT") ? change : null,
            text.equals("UPDATE") ? change : null), PARAMS, columns);
    }

    @Test
    void selectQueryFillsTheUrl() throws Exception {
        SelectStatement s = new SelectStatement();
        s.columns.add(new QueryColumn("First_Name", null));
        s.columns.add(new QueryColumn("Last_Name", null));
        s.where = new CriteriaGroup(new CriteriaItem("Last_Name", "=", new QueryValue("@name", true)), CriteriaOperator.And,
            new CriteriaItem("Modified_Time", ">=", new QueryValue("2024-01-02 03:04:05", false)));
        CommandContext c = context("stub-authtoken");
        language(c).setItem("_query", new ColumnMetadata(new ZohoCrmQueryParams(), request("SELECT", s, null)));
        assertEquals(BASE + "Leads/searchRecords" + AUTH + "&selectColumns=Leads(First%20Name,Last%20Name)"
            + "&criteria=((Last%20Name:Ann%20Lee))&lastModifiedTime=2024-01-02%2003%3A04%3A05&fromIndex=1&toIndex=100",
            new ZohoCrmUrlBuilder().buildUrl(c, "Leads", "SELECT", 0, 100));
    }

    @Test
    void queryParamsForIdSelectInsertUpdateAndBadOperator() throws Exception {
        SelectStatement s = new SelectStatement();
        s.columns.add(new QueryColumn("Last_Name", null));
        s.columns.add(new QueryColumn("related_to", null));
        s.orderBy.add(new OrderByColumn("Last_Name", "desc"));
        s.where = new CriteriaItem("ID", "=", new QueryValue("42", false));
        ZohoCrmQueryParams p = new ZohoCrmQueryParams();
        QueryRequest r = request("SELECT", s, null);
        assertEquals("getRecordById", p.getParamValue("Operation", r));
        assertEquals("&selectColumns=All&sortColumnString=Last+Name&sortOrderString=desc", p.getParamValue("Filter", r));
        assertEquals("", p.getParamValue("LastModified", r));
        ChangeStatement ins = new ChangeStatement("Leads");
        ins.columns.add(new QueryColumn("Last_Name", new QueryValue("@name", true)));
        ins.columns.add(new QueryColumn("Created_Time", new QueryValue("2024-01-02T03:04:05", false)));
        String xml = "&newFormat=1&xmlData=<Leads><row%20no=\"1\"><FL%20val=\"Last%20Name\">Ann%20Lee</FL>"
            + "<FL%20val=\"Created%20Time\">2024-01-02%2003%3A04%3A05</FL></row></Leads>";
        for (String text : new String[] { "INSERT", "UPDATE" }) {
            assertEquals(text.equals("INSERT") ? "insertRecords" : "updateRecords", p.getParamValue("Operation", request(text, null, ins)));
            assertEquals(xml, p.getParamValue("RequestXML", request(text, null, ins)));
        }
        s.where = new CriteriaItem("Last_Name", "<", new QueryValue("B", false));
        assertEquals("Operator [<] is not supported within ZohoCRM.", assertThrows(ConnectorException.class,
            () -> p.getParamValue("Criteria", request("SELECT", s, null))).getMessage());
        // modified_time goes to lastModifiedTime only for > and >= joined by AND.
        s.where = new CriteriaItem("Modified_Time", "<", new QueryValue("2024-01-02", false));
        assertEquals("Operator [<] is not supported within ZohoCRM.", assertThrows(ConnectorException.class,
            () -> p.getParamValue("Criteria", request("SELECT", s, null))).getMessage());
        s.where = new CriteriaGroup(new CriteriaItem("Last_Name", "=", new QueryValue("B", false)), CriteriaOperator.Or,
            new CriteriaItem("Modified_Time", ">", new QueryValue("2024-01-02", false)));
        assertEquals("Operator [Or] not supported with modified_time.", assertThrows(ConnectorException.class,
            () -> p.getParamValue("Criteria", request("SELECT", s, null))).getMessage());
    }
}
