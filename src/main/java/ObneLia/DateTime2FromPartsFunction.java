/*
 * Builds a date-time string from eight integer parts, in the style of a SQL DATETIME2FROMPARTS
 * function. getDescription returns a fixed XML description of the inputs and output. execute
 * checks the argument count, parses each argument in order, formats the date and time to whole
 * seconds, and then appends the fraction sized to the requested precision.
 */
package ObneLia;

public class DateTime2FromPartsFunction extends BaseFunction implements FunctionDescriptor {

  public String getDescription() {
    // The description is a constant markup string; its eight input entries follow the order in
    // which execute reads the arguments.
    String xml = "<rsb:info title='DATETIME2FROMPARTS("
                             + "integer_year, integer_month, integer_day, "
                             + "integer_hour, integer_minute, integer_seconds, integer_fractions, "
                             + "integer_precision"
                             + ")' "
                             + "desc='Returns the datetime value for the specified date parts.'>"
                 + "<ns prefix=SqlDate         name=http://www.rssbus.com/formatters/string />"

                 + "<input name='year' desc='The integer expression specifying the year.' req=true/>"
                 + "<input name='month' desc='The integer expression specifying the month.' req=true/>"
                 + "<input name='day' desc='The integer expression specifying the day.' req=true/>"

                 + "<input name='hour' desc='The integer expression specifying the hour.' req=true/>"
                 + "<input name='minute' desc='The integer expression specifying the minute.' req=true/>"
                 + "<input name='seconds' desc='The integer expression specifying the seconds.' req=true/>"
                 + "<input name='fractions' desc='The integer expression specifying the fractions of the second.' req=true/>"
                 + "<input name='precision' desc='The integer expression specifying the precision of the fraction.' req=true/>"

                 + "<output desc='The datetime value for the specified date and time and with the specified precision.' xs:type='datetime'/>"
             + "</rsb:info>";

    return xml;
  }

  @Override
  public String execute(String[] saParams) throws ConnectorException {
    // The count is checked before any parsing, and each failed parse throws with a message naming
    // its part, so the first bad part in argument order is the one reported.
    if (saParams.length != 8) {
      throw ExceptionFactory.create(StringHelper.nameOf(this), "Eight parameters are required.");
    }

    int year;
    int month;
    int day;
    int hour;
    int minutes;
    int seconds;
    int fraction;
    int precision;

    try {
      year = Integer.parseInt(saParams[0]);
    }
    catch (Exception ex) {
      throw ExceptionFactory.create(StringHelper.nameOf(this), "Year is not a valid value.");
    }
    try {
      month = Integer.parseInt(saParams[1]);
    }
    catch (Exception ex) {
      throw ExceptionFactory.create(StringHelper.nameOf(this), "Month is not a valid value.");
    }
    try {
      day = Integer.parseInt(saParams[2]);
    }
    catch (Exception ex) {
      throw ExceptionFactory.create(StringHelper.nameOf(this), "Day is not a valid value.");
    }

    try {
      hour = Integer.parseInt(saParams[3]);
    }
    catch (Exception ex) {
      throw ExceptionFactory.create(StringHelper.nameOf(this), "Hour is not a valid value.");
    }
    try {
      minutes = Integer.parseInt(saParams[4]);
    }
    catch (Exception ex) {
      throw ExceptionFactory.create(StringHelper.nameOf(this), "Minutes is not a valid value.");
    }
    try {
      seconds = Integer.parseInt(saParams[5]);
    }
    catch (Exception ex) {
      throw ExceptionFactory.create(StringHelper.nameOf(this), "Seconds is not a valid value.");
    }

    try {
      fraction = Integer.parseInt(saParams[6]);
    }
    catch (Exception ex) {
      throw ExceptionFactory.create(StringHelper.nameOf(this), "Fraction is not valid.");
    }

    try {
      precision = Integer.parseInt(saParams[7]);
    }
    catch (Exception ex) {
      throw ExceptionFactory.create(StringHelper.nameOf(this), "Precision parameter is not valid.");
    }


    // This method does no range check on the parts; DateValue receives them exactly as parsed.
    DateValue datetime = new DateValue(year, month, day, hour, minutes, seconds);
    String sValue = datetime.format("yyyy-MM-dd HH:mm:ss");

    // pad with leading zeros or cut the fraction digits to the requested precision
    String fraction_string = "" + fraction;
    // Worked cases: fraction 5 with precision 3 becomes "005"; fraction 123 with precision 3 stays
    // "123"; fraction 12345 with precision 3 keeps its leading digits, "123"; any precision of
    // zero or less drops the fraction.
    if (precision > fraction_string.length()) {
      for (int i = precision - fraction_string.length(); i > 0; i--) {
        fraction_string = "0" + fraction_string;
      }
    }
    else if (precision <= 0) {
      fraction_string = "";
    }
    else {
      fraction_string = fraction_string.substring(0, precision);
    }

    // An empty fraction adds no dot, so a precision of zero or less returns only the yyyy-MM-dd
    // HH:mm:ss text.
    if (fraction_string.length() > 0) {
      sValue += "." + fraction_string;
    }

    return sValue;
  }
}
