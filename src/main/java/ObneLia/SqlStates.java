package ObneLia;

/**
 * SQL states of the connector's errors: codes[0] is an unknown table, codes[1] a general error.
 */
public class SqlStates {
  public static String[] codes = {"42S02", "HY000"};
}
