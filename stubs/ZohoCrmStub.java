// Stand-in for the Zoho CRM XML API (https://crm.zoho.com/crm/private/xml/...), which can't be had
// here; only for tests and local runs. It answers Info/getModules and <Module>/getFields from
// stubs/zoho-crm-data.xml over HTTPS on 127.0.0.1:443, checks the authtoken, and answers anything
// else with an error at /response/error/message. At start it makes target/zoho-stub.p12 with
// keytool (a self-signed certificate for crm.zoho.com, password changeit) when that is missing.
// Run from the project root: java stubs/ZohoCrmStub.java  (prints "ready" once it listens).
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ZohoCrmStub {
  public static void main(String[] args) throws Exception {
    File store = new File("target/zoho-stub.p12");
    if (!store.exists()) {
      store.getParentFile().mkdirs();
      Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
          "-alias", "crm", "-keyalg", "RSA", "-validity", "3650", "-dname", "CN=crm.zoho.com",
          "-ext", "san=dns:crm.zoho.com", "-storetype", "PKCS12", "-keystore", store.getPath(),
          "-storepass", "changeit").redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
      if (keytool.waitFor() != 0) throw new IllegalStateException("keytool failed");
    }
    char[] password = "changeit".toCharArray();
    KeyStore keys = KeyStore.getInstance("PKCS12");
    try (FileInputStream in = new FileInputStream(store)) { keys.load(in, password); }
    KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    kmf.init(keys, password);
    SSLContext ssl = SSLContext.getInstance("TLS");
    ssl.init(kmf.getKeyManagers(), null, null);

    Element data = DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(new File("stubs/zoho-crm-data.xml")).getDocumentElement();
    HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
    server.setHttpsConfigurator(new HttpsConfigurator(ssl));
    server.createContext("/crm/private/xml/", new HttpHandler() { public void handle(HttpExchange exchange) throws IOException {
      String[] path = exchange.getRequestURI().getPath().split("/"); // "", crm, private, xml, module, method
      String query = "&" + exchange.getRequestURI().getQuery() + "&";
      String body;
      try {
        Element answer = null;
        if (path.length == 6 && path[4].equals("Info") && path[5].equals("getModules")) {
          answer = (Element) data.getElementsByTagName("response").item(0);
        } else if (path.length == 6 && path[5].equals("getFields")) {
          NodeList modules = data.getElementsByTagName(path[4]);
          answer = modules.getLength() > 0 ? (Element) modules.item(0) : null;
        }
        if (!query.contains("&authtoken=" + data.getAttribute("authtoken") + "&")) {
          body = error(exchange.getRequestURI().getPath(), "4834", "Invalid Ticket Id");
        } else if (answer == null) {
          body = error(exchange.getRequestURI().getPath(), "4600", "Unable to process your request. Please verify "
              + "whether you have entered proper method name, parameter and parameter values.");
        } else {
          Transformer out = TransformerFactory.newInstance().newTransformer();
          out.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
          ByteArrayOutputStream text = new ByteArrayOutputStream();
          out.transform(new DOMSource(answer), new StreamResult(text));
          body = text.toString(StandardCharsets.UTF_8);
        }
      } catch (Exception e) {
        body = error(exchange.getRequestURI().getPath(), "500", e.toString());
      }
      byte[] bytes = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + body).getBytes(StandardCharsets.UTF_8);
      exchange.getResponseHeaders().set("Content-Type", "text/xml;charset=UTF-8");
      exchange.sendResponseHeaders(200, bytes.length);
      try (OutputStream out = exchange.getResponseBody()) { out.write(bytes); }
    }});
    server.start();
    System.out.println("ready");
  }

  static String error(String uri, String code, String message) {
    return "<response uri=\"" + uri + "\"><error><code>" + code + "</code><message>" + message
        + "</message></error></response>";
  }
}
