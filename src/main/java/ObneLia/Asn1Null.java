package ObneLia;

/**
 * A NULL, the parameters of an algorithm that has none.
 */
class Asn1Null extends Asn1Element {

	protected void write(BerEncoder enc) {
		enc.writeElement(new byte[0], 0x05);
	}
}
