package ObneLia;

import java.math.BigInteger;

/**
 * An INTEGER given as the big-endian bytes of a non-negative number.
 */
class Asn1Integer extends Asn1Element {

	public byte[] value;

	protected void write(BerEncoder enc) {
		enc.writeElement(new BigInteger(1, value).toByteArray(), 0x02);
	}
}
