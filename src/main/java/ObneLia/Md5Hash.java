package ObneLia;

/**
 * The MD5 digest.
 */
public class Md5Hash extends HashAlgorithm {
	public Md5Hash() {
		super("MD5");
	}
}
