/*
 * HTTP request made from a RequestBuilder, holding a URL and the headers built from the builder;
 * build refuses to proceed without a URL.
 */
package unnamed;

public final class Request {
    public final HeaderSet headers;
    public final WebUrl url;

    public HeaderSet getHeaders() {
        return headers;
    }

    public WebUrl getUrl() {
        return url;
    }

    public Request(RequestBuilder builder) {
        this.url = builder.url;
        // The header builder is turned into a HeaderSet once, when the request is constructed.
        this.headers = builder.headersBuilder.build();
    }

    public String toString() {
        // Headers are left out of the string form.
        return "Request{url=" + url + '}';
    }


    public static class RequestBuilder {
        public HeaderSet.Builder headersBuilder = new HeaderSet.Builder();
        public WebUrl url;

        public RequestBuilder addHeader(String name, String value) {
            headersBuilder.add(name, value);
            return this;
        }

        public Request build() {
            // url can be null here only if url() was never called, since url() rejects null.
            if (this.url == null) {
                throw new IllegalStateException("url == null");
            } else {
                return new Request(this);
            }
        }

        public RequestBuilder url(WebUrl url) {
            if (url == null) {
                throw new IllegalArgumentException("url == null");
            }
            this.url = url;
            return this;
        }
    }
}
