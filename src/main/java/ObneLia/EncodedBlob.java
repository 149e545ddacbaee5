/*
 * Holds an integer tag with a byte payload, and converts it to and from a layout of tag, payload
 * length, then payload bytes through DataReader and DataWriter; a null payload is written with
 * length 0.
 */
package ObneLia;

class EncodedBlob {
  public int tag = 0;
  public byte[] data = TextConstants.EMPTY_BYTES;

  EncodedBlob(DataReader r) {
    tag = r.readInt();
    int len = r.readInt();
    data = r.readBytes(len);
  }

  public EncodedBlob() {
    tag = 0;
  }

  public EncodedBlob(int tag, byte[] data) {
    this.tag = tag;
    this.data = data;
  }

  public byte[] serialize() {
    DataWriter w = new DataWriter();
    w.writeInt(tag);
    int len = (data == null) ? 0 : data.length;
    w.writeInt(len);
    if (len > 0) w.writeBytes(data);
    return w.toByteArray();
  }
}
