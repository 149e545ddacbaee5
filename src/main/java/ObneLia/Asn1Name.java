package ObneLia;

/**
 * A distinguished name: a SEQUENCE OF relative distinguished names.
 */
class Asn1Name extends Asn1List {

	public Asn1Name() {
		super(0x30);
	}

	public void addRdn(Asn1Rdn rdn) {
		add(rdn);
	}
}
