package ObneLia;

/**
 * A PKCS#9 attribute: its oid and a SET OF values.
 */
class Asn1Attribute extends Asn1Sequence {

	public Asn1Oid type = new Asn1Oid();
	public Asn1List values = new Asn1List(0x31);

	protected Asn1Element[] parts() {
		return new Asn1Element[] { type, values };
	}
}
