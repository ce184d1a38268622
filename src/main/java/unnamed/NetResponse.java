package unnamed;

/**
 * What an Interceptor chain gives back for a Request.
 */
public final class NetResponse {
}
