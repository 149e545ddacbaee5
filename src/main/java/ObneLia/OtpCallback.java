/*
 * Declares callbacks that receive events as plain arguments: log text, session and login details,
 * status, warnings, codes, failures, name/value pairs, request entries, counts, items and data
 * batches. There is no behaviour here.
 */
package ObneLia;

public interface OtpCallback {
  void log(String msg); 
  void onSession(String url, String ses, String version, String serverdt);
  void onLogin(String url, String token, boolean apiauth);
  void onStatus(int code, String status);
  void onWarning(int code, String warning);
  void onCode(int code);
  void onFailure(int code, String msg);
  void onPair(String name, String value);
  void onRequest( String name, String mime, String type, String size, String modified, boolean isfolder);
  void onCount(int count);
  void onItem(String id, int row, String record);
  void onData(int batch, long ext, int rows, byte[] data);
}
