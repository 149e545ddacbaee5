/*
 * Message bundle for OAuth errors: the English texts are public constants, a shared instance maps
 * each to a Japanese translation, and translate looks one up only for the Japanese locale. format
 * and createException hand the shared instance to MessageFormatter along with their arguments.
 */
package ObneLia;

import java.util.Hashtable;

public class OAuthMessages implements MessageBundle
{
  /**
   * Created once when the class loads; the constants it keys on are compile-time strings, so the
   * table is complete when first used.
   */
  public static OAuthMessages instance = new OAuthMessages();
  protected OAuthMessages(){
    // The field's null initializer at its declaration runs before this constructor body, so this
    // assignment is the one that stays.
    translations = new Hashtable();
    translations.put(timeoutMessage,"タイムアウトしました。再度試してください。");
    translations.put(verifierNotSetMessage,"このメソッドを呼び出す前にVerifierプロパティを設定する必要があります。");
    translations.put(unknownSignatureMethodMessage,"不明な署名方法。");
    translations.put(cryptoUnavailableMessage,"暗号パッケージは利用不可能です。HMACを計算できません。。");
    translations.put(oauthSignatureRequiredMessage,"oauth_signatureを指定する必要があります。");
    translations.put(oauthSignatureSetFailedMessage,"oauth_signatureを設定できません。");
    translations.put(accessTokenUrlMissingMessage,"アクセストークンURLは指定されていません。");
    translations.put(clientIdMissingMessage,"ClientIdプロパティにクライアントIDは指定されていません。");
    translations.put(clientSecretMissingMessage,"ClientSecretプロパティにクライアントコードは指定されていません。");
    translations.put(invalidGrantTypeMessage,"無効な承認許可タイプ。");
    translations.put(refreshTokenRequiredMessage,"アクセストークンを更新するにはRefreshTokenが必要です。");
    translations.put(requestTokenUrlMissingMessage,"リクエストトークンURLは指定されていません。");
    translations.put(authorizationUrlMissingMessage,"承認URLは指定されていません。");
	translations.put(tokenMissingMessage,"Tokenプロパティにトークンは指定されていません。");
	translations.put(invalidUrlMessage,"無効なURL。");
	translations.put(invalidCallbackUrlMessage,"無効なCallbackURL '{0}'。プロトコルスキームを指定する必要があります。");
	translations.put(unknownJwtAlgorithmMessage, "不明なJWT署名アルゴリズム。");
	translations.put(jwtIssuerScopeAudienceMissingMessage, "OAuth JWT Issuer、OAuth JWT Scope、OAuth JWT Audienceプロパティを指定する必要があります。");
	translations.put(jwtStorePathMissingMessage, "OAuth JWT Store Path、OAuth JWT Store Password、OAuth JWT Scopeプロパティを指定する必要があります。");
    // invalidUrlMessage is put a second time with the same text, which leaves the table unchanged.
    translations.put(invalidUrlMessage,"無効なURL。");
    translations.put(rsaSha1SignatureRequiredMessage, "RSA-SHA1 oauth_signatureを指定する必要があります。");
    // oauthSignatureSetFailedMessage and oauthSignatureSetFailedRsaMessage hold the same English
    // text, so they share one key and this later put decides the translation for both.
    translations.put(oauthSignatureSetFailedRsaMessage, "OAuth署名を設定できません。");
  }

  /**
   * Returns value itself unless locale equals the Japanese locale and the table has it, so
   * timeoutMessage with another locale comes back as given; locale must not be null, since equals
   * is called on it.
   */
  public String translate(String locale,String value){
    String r = value;
    if(locale.equals(MessageFormatter.japaneseLocale)){
      String tr = translations.get(value);
      if(tr!=null) r = tr;
    }
    return r;
  }
  /**
   * Keys are the English message texts below and values the Japanese texts; lookups use exact,
   * case-sensitive string equality.
   */
  private Hashtable<String,String> translations = null;
  //Messages to translate.
  public static final String timeoutMessage = "Timeout. Please try again.";
  public static final String verifierNotSetMessage = "The verifier property must be set before calling this method.";
  public static final String unknownSignatureMethodMessage = "Unknown signature method.";
  public static final String cryptoUnavailableMessage = "Cryptographic packages not available, unable to compute HMAC.";
  public static final String oauthSignatureRequiredMessage = "oauth signature must be specified.";
  public static final String oauthSignatureSetFailedMessage = "Unable to set the oauth signature.";
  public static final String accessTokenUrlMissingMessage = "No access token URL specified.";
  public static final String clientIdMissingMessage = "No client Id specified in ClientId property.";
  public static final String clientSecretMissingMessage = "No client secret specified in ClientSecret property.";
  public static final String invalidGrantTypeMessage = "Invalid authorization grant type.";
  public static final String refreshTokenRequiredMessage = "RefreshToken is required to refresh the access token.";
  public static final String requestTokenUrlMissingMessage = "No request token URL specified.";
  public static final String authorizationUrlMissingMessage = "No authorization URL specified.";
  public static final String tokenMissingMessage = "No token specified in Token property.";
  public static final String invalidUrlMessage = "Invalid URL.";
  /**
   * The {0} placeholder is kept in the translation too, so formatting can fill it in either
   * language.
   */
  public static final String invalidCallbackUrlMessage = "Invalid CallbackURL '{0}'. Protocol scheme must be specified.";
  public static final String unknownJwtAlgorithmMessage = "Unknown JWT signature algorithm.";
  public static final String jwtIssuerScopeAudienceMissingMessage = "The OAuth JWT Issuer, OAuth JWT Scope, OAuth JWT Audience properties must be specified.";
  public static final String jwtStorePathMissingMessage = "The OAuth JWT Store Path, OAuth JWT Store Password, OAuth JWT Scope properties must be specified.";
  public static final String rsaSha1SignatureRequiredMessage = "The RSA-SHA1 oauth signature must be specified.";
  public static final String oauthSignatureSetFailedRsaMessage = "Unable to set the oauth signature.";

  public static String format(String s,Object...args) {return MessageFormatter.format(instance,s,args);}
  public static ConnectorException createException(String pattern,String key,Object...args){return MessageFormatter.createException(instance,pattern,key,args);}
}
