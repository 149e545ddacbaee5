package ObneLia;

/**
 * A PKCS#12 SafeBag; its attributes are written only when there are some.
 */
class Asn1SafeBag extends Asn1Sequence {

	public Asn1Oid bagId = new Asn1Oid();
	public Asn1Tagged bagValue = new Asn1Tagged(0xA0);
	public Asn1List bagAttributes = new Asn1List(0x31);

	protected Asn1Element[] parts() {
		return new Asn1Element[] { bagId, bagValue, bagAttributes.items.size() > 0 ? bagAttributes : null };
	}
}
