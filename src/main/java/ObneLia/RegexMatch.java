package ObneLia;

import java.util.regex.Matcher;

/**
 * The first match of a RegexPattern in a text, if any.
 */
class RegexMatch {

	private Matcher matcher;
	private boolean found;

	RegexMatch(Matcher matcher) {
		this.matcher = matcher;
		found = matcher.find();
	}

	public boolean found() {
		return found;
	}

	public String group(int i) {
		return matcher.group(i);
	}
}
