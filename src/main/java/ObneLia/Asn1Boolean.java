/*
 * Writes a DER BOOLEAN: one content byte, 0xFF true, 0x00 false.
 */
package ObneLia;

/**
 * A BOOLEAN.
 */
class Asn1Boolean extends Asn1Element {

	public boolean value;

	protected void write(BerEncoder enc) {
		enc.writeElement(new byte[] { (byte)(value ? 0xFF : 0x00) }, 0x01);
	}
}
