package ObneLia;

import java.util.Locale;

/**
 * Fills message texts in the default locale's language, through a MessageBundle.
 */
public class MessageFormatter
{
  /**
   * The language code of the Japanese locale.
   */
  public static final String japaneseLocale = "ja";

  /**
   * Translates s for the default locale, then puts each argument's text in place of {0}, {1}, ...
   * (quotes are left as they are, so '{0}' is filled too).
   */
  public static String format(MessageBundle bundle,String s,Object...args){
    String r = bundle.translate(Locale.getDefault().getLanguage(),s);
    for(int i=0;i<args.length;i++){
      r = r.replace("{"+i+"}",String.valueOf(args[i]));
    }
    return r;
  }

  /**
   * A ConnectorException with the given code (key) and the formatted pattern as its message.
   */
  public static ConnectorException createException(MessageBundle bundle,String pattern,String key,Object...args){
    return new ConnectorException(key,format(bundle,pattern,args));
  }
}
