/*
 * Numeric error codes with English messages for some of them, plus helpers that wrap a code's
 * message, optionally with detail, in a plain Exception.
 */
package ObneLia;

/** Error codes and messages that can be reported by the API. */
class ErrorCodes
{
  /**
   * These must stay compile-time constants because getErrorMessage uses them as case labels, and
   * two codes sharing a value would not compile there if both had cases.
   */
  static final int errorGeneral = 100;
  static final int commandTimeout = 101;
  static final int connectionOpen = 200;
  static final int connectionClosed = 201;
  static final int connectionUnavailable = 202;
  static final int commandFailed = 203;
  static final int dataError = 210;
  static final int cryptoError = 220;
  static final int noConnection = 240;
  static final int readerClosed = 300;
  static final int valueNotRead = 301;
  static final int pastLastRecord = 302;
  static final int transactionError = 311;
  static final int updateError = 312;
  static final int deleteError = 313;
  static final int insertError = 314;
  static final int badRequest = 400;
  static final int unknownFunction = 401;
  static final int joinUnsupported = 402;
  static final int orderByRequired = 403;
  static final int renameUnsupported = 404;
  static final int primaryKeyRequired = 405;
  static final int autoIncrementKeyRequired = 406;
  static final int singleAutoIncrement = 407;
  static final int autoIncrementInteger = 408;
  static final int singlePrimaryKey = 409;
  static final int offline = 450;
  static final int internalError = 500;

  /**
   * Codes without a message, such as errorGeneral, yield an Exception whose message is empty.
   */
  static Exception createException(int errorCode)
  {
    return new Exception(getErrorMessage(errorCode));
  }

  static Exception createExceptionWithDetail(int errorCode,String detail)
  {
    String prefix = getErrorMessage(errorCode);
    // With no message for the code only the detail is used, so dataError with "x" gives "x";
    // offline with "x" gives the offline text, a colon, then "x".
    String message = prefix.equals("") ? detail : prefix + ":" + detail;
    return new Exception(message);
  }

  /**
   * Codes with no case here return "", among them errorGeneral, connectionUnavailable,
   * commandFailed, dataError, cryptoError, transactionError, the update, delete and insert errors,
   * badRequest and internalError.
   */
  static String getErrorMessage(int errorCode)
  {
    String r = "";
    switch(errorCode)
    {
      case commandTimeout      : r = "The command could not be executed within the specified timeout."; break;
      case connectionOpen      : r = "The connection is already open."; break;
      case connectionClosed    : r = "Cannot execute a command on a closed connection."; break;
      case noConnection        : r = "You must specify a connection object before executing the command."; break;
      case readerClosed        : r = "Cannot read a closed data reader."; break;
      case valueNotRead        : r = "Cannot access values on result set without calling Read() at least once."; break;
      case pastLastRecord      : r = "Cannot read past the last record in the result set."; break;
      case unknownFunction     : r = "Unable to resolve the function name."; break;
      case joinUnsupported     : r = "Cannot execute the command. SQL join is not supported."; break;
      case orderByRequired     : r = "SQL Server requires OrderBy clause to be set when Limit is used."; break;
      case renameUnsupported   : r = "The cache database selected does not support for renaming a table."; break;
      case primaryKeyRequired  : r = "The primary key must be specified to make changes."; break;
      case autoIncrementKeyRequired : r = "The auto-increment field must be a primary key."; break;
      case singleAutoIncrement : r = "The table can only have one auto-increment field."; break;
      case autoIncrementInteger: r = "The auto-increment field must be an integer."; break;
      case singlePrimaryKey    : r = "The table can only have one primary key when there is a auto-increment field."; break;
      case offline             : r = "The specified command cannot be executed when offline."; break;
    }
    return r;
  }

  /**
   * Returns its argument unchanged, with no wrapping or added message.
   */
  static Exception passThrough(Exception ex)
  {
    return ex;
  }
}
