package ObneLia;

/**
 * One certificate extension; critical is left out unless present.
 */
class Asn1Extension extends Asn1Sequence {

	public Asn1Oid extnId = new Asn1Oid();
	public Asn1Boolean critical = new Asn1Boolean();
	public Asn1OctetString extnValue = new Asn1OctetString();

	protected Asn1Element[] parts() {
		return new Asn1Element[] { extnId, critical, extnValue };
	}
}
