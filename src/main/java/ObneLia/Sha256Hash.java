package ObneLia;

/**
 * The SHA-256 digest.
 */
public class Sha256Hash extends HashAlgorithm {
	public Sha256Hash() {
		super("SHA-256");
	}
}
