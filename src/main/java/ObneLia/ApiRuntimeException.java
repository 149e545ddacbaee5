package ObneLia;

/**
 * Unchecked wrapper of an ApiException, keeping its message.
 */
public class ApiRuntimeException extends RuntimeException {
    public ApiRuntimeException(ApiException cause) { super(cause.getMessage(), cause); }
}
