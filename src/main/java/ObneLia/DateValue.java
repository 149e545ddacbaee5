package ObneLia;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * A date and time to the second, formatted with a date pattern such as "yyyy-MM-dd HH:mm:ss".
 */
public class DateValue {

  private LocalDateTime value;

  public DateValue(int year, int month, int day, int hour, int minute, int second) {
    value = LocalDateTime.of(year, month, day, hour, minute, second);
  }

  public String format(String pattern) {
    return value.format(DateTimeFormatter.ofPattern(pattern));
  }
}
