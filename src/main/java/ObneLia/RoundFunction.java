/*
 * Rounds or truncates a number given as text, in the style of a SQL ROUND function, and formats
 * the result with as many decimal places as the input had. getDescription returns fixed XML text.
 * execute validates the argument count, parses through NumberParser, and picks rounding or
 * truncation from the optional third argument.
 */
package ObneLia;

import java.text.DecimalFormat;

public class RoundFunction extends BaseFunction implements FunctionDescriptor {

  public String getDescription() {
    String xml = "<rsb:info title='ROUND ( numeric_expression , integer_length [ ,function ] )' "
                             + "desc='Returns the numeric value rounded to the specified length or precision.'>"
                + "<ns prefix=SqlMath        name=http://www.rssbus.com/formatters/string />"
                 + "<input name='numeric_expression' desc='The expression of a numeric data type.' required='true' />"
                 + "<input name='length' desc='The precision to round the numeric expression to.' required='true' />"
                 + "<input name='function' desc='The optional type of operation to perform. When the function parameter is omitted or has a value of 0 (default), numeric_expression is rounded. When a value other than 0 is specified, numeric_expression is truncated.' />"
                + "<output desc='The absolute (positive) value of the specified numeric expression.' xs:type='double'/>"
               + "</rsb:info>";

    return xml;
  }

  @Override
  public String execute(String[] params) throws ConnectorException {
    if (params.length < 2) {
      throw ExceptionFactory.create("ROUND", "You must set at least two parameters.");
    }
    if (params.length > 3) {
      throw ExceptionFactory.create("ROUND", "You can set at most three parameters.");
    }

    int decimals = 0;

    // Counts every character after the first dot, so "2.4560" gives 4; that count later sets the
    // output's decimal places, not the requested length.
    int dotIndex = params[0].indexOf('.');
    if (dotIndex > -1) {
      decimals = params[0].substring(dotIndex + 1).length();
    }
    double[] dNum = new double[1];
    if (!NumberParser.tryParseDouble(params[0], dNum)) {
      NumberParser.reportInvalidDouble("ROUND", params[0]);
    }

    int[] iLength = new int[1];
    if (!NumberParser.tryParseInt(params[1], iLength)) {
      NumberParser.reportInvalidInt("ROUND", params[1]);
    }

    boolean truncate = false;
    int[] iParam = new int[1];
    if (params.length > 2) {
      if (!NumberParser.tryParseInt(params[2], iParam)) {
        NumberParser.reportInvalidInt("ROUND", params[2]);
      }

      // Any non-zero third argument, including a negative one, selects truncation; 0 or an omitted
      // argument rounds.
      if (iParam[0] != 0) {
        truncate = true;
      }
    }

    // The parsed value is first rounded to its own digit count. Example: "2.456" with length 1
    // becomes 2.5, and the pattern then gets a fraction part built by FormatBuilder from "0" and
    // 3.
    double dOld = NumberParser.round(decimals, dNum[0]);

    double dVal = 0;
    if (truncate) {
      dVal = NumberParser.truncate(iLength[0], dOld);
    }
    else {
      dVal = NumberParser.round(iLength[0], dOld);
    }

    String pattern = "#";
    // A result below one in size uses "0" as the integer pattern instead of "#", so "0.46" keeps its 0.
    if (Math.abs(dVal) < 1) {
      pattern = "0";
    }
    if (decimals > 0) {
      pattern += "." + new FormatBuilder().execute(new String[] { "0", "" + decimals });
    }

    return new DecimalFormat(pattern).format(dVal);
  }
}
