package ObneLia;

/**
 * The SHA-1 digest.
 */
public class Sha1Hash extends HashAlgorithm {
	public Sha1Hash() {
		super("SHA-1");
	}
}
