/*
 * Checks Request.RequestBuilder: building without a URL and setting a null URL are both refused,
 * and a built request keeps its headers as a flat name/value list in insertion order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.util.Arrays;

public class RequestTest {

    @Test
    public void buildNeedsUrl() {
        Request.RequestBuilder builder = new Request.RequestBuilder().addHeader("Accept", "*/*");
        assertThrows(IllegalStateException.class, builder::build);
        assertThrows(IllegalArgumentException.class, () -> builder.url(null));
    }

    @Test
    public void builtRequestKeepsHeadersInOrderAndIgnoresLaterAdds() {
        WebUrl url = new WebUrl("https://localhost:8443/v2/Ping");
        Request.RequestBuilder builder = new Request.RequestBuilder().url(url)
                .addHeader("A", "1").addHeader("B", "2").addHeader("A", "3");
        Request request = builder.build();
        // This header is added after build, and the next assertions show the request does not see
        // it.
        builder.addHeader("C", "4");

        assertEquals(url, request.getUrl());
        assertEquals(Arrays.asList("A", "1", "B", "2", "A", "3"), request.getHeaders().namesAndValues);
        // toString shows only the URL.
        assertEquals("Request{url=https://localhost:8443/v2/Ping}", request.toString());
    }
}
