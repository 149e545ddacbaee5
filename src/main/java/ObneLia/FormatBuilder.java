/*
 * Repeats a string a given number of times, as the REPLICATE function.
 */
package ObneLia;

/**
 * REPLICATE(string, count): the string repeated count times, e.g. ("0", "3") gives "000".
 */
public class FormatBuilder extends BaseFunction {

  @Override
  public String execute(String[] params) throws ConnectorException {
    if (params.length != 2) {
      throw ExceptionFactory.create("REPLICATE", "You must set two parameters.");
    }

    // The one-element array lets tryParseInt hand back the parsed count.
    int[] count = new int[1];
    if (!NumberParser.tryParseInt(params[1], count)) {
      NumberParser.reportInvalidInt("REPLICATE", params[1]);
    }

    StringBuilder sb = new StringBuilder();
    // A count of zero or less never enters the loop, so it gives "".
    for (int i = 0; i < count[0]; i++) {
      sb.append(params[0]);
    }
    return sb.toString();
  }
}
