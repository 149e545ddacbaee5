package ObneLia;

/**
 * PKCS#12 PBE parameters: salt and iteration count.
 */
class Asn1PbeParameters extends Asn1Sequence {

	public Asn1OctetString salt = new Asn1OctetString();
	public Asn1Version iterations = new Asn1Version();

	protected Asn1Element[] parts() {
		return new Asn1Element[] { salt, iterations };
	}
}
