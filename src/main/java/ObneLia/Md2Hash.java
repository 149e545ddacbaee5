package ObneLia;

/**
 * The MD2 digest.
 */
public class Md2Hash extends HashAlgorithm {
	public Md2Hash() {
		super("MD2");
	}
}
