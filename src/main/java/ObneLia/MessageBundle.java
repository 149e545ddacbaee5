package ObneLia;

/**
 * Translations of message texts, keyed by the English text.
 */
public interface MessageBundle
{
  /**
   * The text of value in the given locale; value itself where there is none.
   */
  public String translate(String locale,String value);
}
