/*
 * Reads a byte array from the front, with a cursor that each read moves forward; readInt takes
 * four bytes, high byte first.
 */
package ObneLia;

/**
 * Reads back, in order, what a DataWriter wrote.
 */
class DataReader {
  private byte[] data;
  private int pos = 0;

  public DataReader(byte[] data) {
    this.data = data;
  }

  public int readInt() {
    byte[] b = readBytes(4);
    return ((b[0] & 0xFF) << 24) | ((b[1] & 0xFF) << 16) | ((b[2] & 0xFF) << 8) | (b[3] & 0xFF);
  }

  public byte[] readBytes(int len) {
    byte[] b = ByteArrayUtil.copy(data, pos, len);
    pos += len;
    return b;
  }
}
