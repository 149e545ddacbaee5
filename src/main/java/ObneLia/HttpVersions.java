/*
 * Holds version strings compared against the version input; cannot be instantiated.
 */
package ObneLia;

final class HttpVersions {
	public static final String 
		VERSION_1_1 		= "1.1",
		VERSION_1_0 		= "1.0";		
	
	private HttpVersions() { /* do not instantiate */ };
}
