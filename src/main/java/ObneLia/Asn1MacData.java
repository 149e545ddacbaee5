package ObneLia;

/**
 * The PKCS#12 MacData; iterations defaults to 1 when not present.
 */
class Asn1MacData extends Asn1Sequence {

	public Asn1DigestInfo mac = new Asn1DigestInfo();
	public Asn1OctetString macSalt = new Asn1OctetString();
	public Asn1Version iterations = new Asn1Version();

	protected Asn1Element[] parts() {
		return new Asn1Element[] { mac, macSalt, iterations };
	}
}
