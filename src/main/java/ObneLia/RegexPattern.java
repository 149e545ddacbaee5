package ObneLia;

import java.util.regex.Pattern;

/**
 * A compiled regular expression. Option bits: 2 multi-line, 4 ignore case.
 */
class RegexPattern {

	private Pattern pattern;

	public RegexPattern(String regex, int options) {
		int flags = 0;
		if ((options & 2) != 0) {
			flags |= Pattern.MULTILINE;
		}
		if ((options & 4) != 0) {
			flags |= Pattern.CASE_INSENSITIVE;
		}
		pattern = Pattern.compile(regex, flags);
	}

	/**
	 * Searches text for the first match.
	 */
	public RegexMatch matcher(String text) {
		return new RegexMatch(pattern.matcher(text));
	}
}
