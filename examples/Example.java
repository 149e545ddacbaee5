import ObneLia.SchemaCatalog;
import ObneLia.TempFileFactory;

/**
 * Calls two public jobs of the library: a script lookup in the Zoho CRM catalog and a
 * temporary file name.
 */
public class Example {
  public static void main(String[] args) throws Exception {
    SchemaCatalog catalog = SchemaCatalog.forZohoCrm();
    System.out.println("calls.rsd found: " + catalog.hasScript("calls.rsd"));
    System.out.println("temporary file: " + new TempFileFactory().createTempFile().getName());
  }
}
