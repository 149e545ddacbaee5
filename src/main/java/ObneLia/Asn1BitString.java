package ObneLia;

/**
 * A BIT STRING; value holds the whole content, starting with the unused-bits byte.
 */
class Asn1BitString extends Asn1Element {

	public byte[] value;

	protected void write(BerEncoder enc) {
		enc.writeElement(value, 0x03);
	}
}
