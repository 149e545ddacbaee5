package ObneLia;

import java.math.BigInteger;

/**
 * An INTEGER held as an int: versions and iteration counts.
 */
class Asn1Version extends Asn1Element {

	public int value;

	protected void write(BerEncoder enc) {
		enc.writeElement(BigInteger.valueOf(value).toByteArray(), 0x02);
	}
}
