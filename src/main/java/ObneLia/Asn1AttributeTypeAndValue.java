package ObneLia;

/**
 * One name attribute: its oid and its string value.
 */
class Asn1AttributeTypeAndValue extends Asn1Sequence {

	public Asn1Oid type = new Asn1Oid();
	public Asn1String value = new Asn1String();

	protected Asn1Element[] parts() {
		return new Asn1Element[] { type, value };
	}
}
