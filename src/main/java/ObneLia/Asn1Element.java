package ObneLia;

/**
 * Base of the DER structures that CertUtil builds: an element writes itself to a BerEncoder, and
 * a container leaves it out when it is not present.
 */
abstract class Asn1Element {

	public boolean present = true;

	public void setPresent(boolean present) {
		this.present = present;
	}

	protected abstract void write(BerEncoder enc);

	/**
	 * Writes the element, unless it is marked not present.
	 */
	public void encode(BerEncoder enc) {
		if (present) {
			write(enc);
		}
	}

	/**
	 * Returns the DER encoding of this element.
	 */
	public byte[] encode() {
		BerEncoder enc = new BerEncoder();
		write(enc);
		return enc.toByteArray();
	}
}
