package ObneLia;

/**
 * An OCTET STRING (or an implicitly tagged one, where tag is changed).
 */
class Asn1OctetString extends Asn1Element {

	public int tag = 0x04;
	public byte[] value;

	public Asn1OctetString() {
	}

	public Asn1OctetString(byte[] value) {
		this.value = value;
	}

	protected void write(BerEncoder enc) {
		enc.writeElement(value, tag);
	}
}
