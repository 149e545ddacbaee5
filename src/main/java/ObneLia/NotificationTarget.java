package ObneLia;

/**
 * Where an engine sends its notifications: a return code and its text.
 */
public interface NotificationTarget {
  void notify(int returncode, String message);
}
