/*
 * Declares the callbacks a producer of results reports through: counts, raw data blocks, named
 * records and nine-field rows, start and end markers, values and headers, flag arrays, and status,
 * problem and warning reports carrying a code and message.
 */
package ObneLia;

public interface ResultListener {
  void writeCount(String name, int count, String value);
  void writeBlock(int id, long position, int length, byte[] data);
  void writeRecord(String name, int index, String value);
  void addRecord(int index, String value1, String value2, String value3, String value4, String value5, String value6, String value7, String value8, String value9);
  void markStart(int id);
  void markEnd(int id);
  void putValue(String name, String value);
  void reportProblem(int code, String message);
  void addEntry(String type, String code, String description, String message, String detail, boolean retryable);
  void setHeader(String name, String value);
  void notifyStatus(int code, String message);
  void warnAbout(int code, String message);
  void setFlags(String name, boolean[] flags);
}
