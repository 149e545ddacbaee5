package ObneLia;

/**
 * A SEQUENCE whose fields are given by parts(), in order.
 */
abstract class Asn1Sequence extends Asn1Element {

	protected abstract Asn1Element[] parts();

	protected void write(BerEncoder enc) {
		BerEncoder inner = new BerEncoder();
		Asn1Element[] parts = parts();
		for (int i = 0; i < parts.length; i++) {
			if (parts[i] != null) {
				parts[i].encode(inner);
			}
		}
		enc.writeElement(inner.toByteArray(), 0x30);
	}
}
