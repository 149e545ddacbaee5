/*
 * Holds a value with a millisecond timestamp; isExpired(30) becomes true after more than 30000 ms.
 */
package ObneLia;

class TimedEntry {

  public Object value;
  public long timestamp;

  public boolean isExpired(int interval) {
    return (System.currentTimeMillis() - timestamp) > (interval * 1000);
  }

}
