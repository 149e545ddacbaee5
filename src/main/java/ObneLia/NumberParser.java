package ObneLia;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number helpers of the SQL functions: parsing into a one-element array, and rounding or
 * truncating to a number of digits after the point (negative counts work left of it).
 */
public class NumberParser {

  public static boolean tryParseDouble(String s, double[] result) {
    try {
      result[0] = new BigDecimal(s.trim()).doubleValue();
      return true;
    }
    catch (Exception ex) {
      return false;
    }
  }

  public static boolean tryParseInt(String s, int[] result) {
    try {
      result[0] = Integer.parseInt(s.trim());
      return true;
    }
    catch (Exception ex) {
      return false;
    }
  }

  public static void reportInvalidDouble(String functionName, String value) throws ConnectorException {
    throw ExceptionFactory.create(functionName, "'" + value + "' is not a valid number.");
  }

  public static void reportInvalidInt(String functionName, String value) throws ConnectorException {
    throw ExceptionFactory.create(functionName, "'" + value + "' is not a valid integer.");
  }

  /**
   * Rounds half away from zero.
   */
  public static double round(int digits, double value) {
    return BigDecimal.valueOf(value).setScale(digits, RoundingMode.HALF_UP).doubleValue();
  }

  /**
   * Drops the digits past the given count.
   */
  public static double truncate(int digits, double value) {
    return BigDecimal.valueOf(value).setScale(digits, RoundingMode.DOWN).doubleValue();
  }
}
