package ObneLia;

/**
 * Receives the messages of an OtpConfig: a return code and its text.
 */
public interface OtpListener {
  void onMessage(int returncode, String message);
}
