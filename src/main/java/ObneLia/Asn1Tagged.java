package ObneLia;

/**
 * A field holding another element: under an explicit context tag, or as it is when tag is 0.
 */
class Asn1Tagged extends Asn1Element {

	public int tag;
	public Asn1Element value;

	public Asn1Tagged(int tag) {
		this.tag = tag;
	}

	protected void write(BerEncoder enc) {
		if (tag == 0) {
			value.encode(enc);
			return;
		}
		BerEncoder inner = new BerEncoder();
		value.encode(inner);
		enc.writeElement(inner.toByteArray(), tag);
	}
}
