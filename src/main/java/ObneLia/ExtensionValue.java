package ObneLia;

/**
 * A certificate extension to add: its oid and its DER encoded value.
 */
public class ExtensionValue {

	private String oid;
	private byte[] value;

	public ExtensionValue(String oid, byte[] value) {
		this.oid = oid;
		this.value = value;
	}

	public String getOid() {
		return oid;
	}

	public byte[] getValue() {
		return value;
	}
}
