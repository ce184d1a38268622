package unnamed;

/**
 * An HTTP URL, used by Request and by CookieStore. toString gives the URL text.
 */
public final class WebUrl {
    public final String url;

    public WebUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return url;
    }
}
