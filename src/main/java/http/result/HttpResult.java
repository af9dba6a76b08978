package http.result;

/**
 * The answer of the old HTTP client to a request, handed to an authentication to tell whether it
 * is a challenge.
 */
public class HttpResult {
}
