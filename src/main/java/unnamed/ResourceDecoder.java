/*
 * Contract for checking whether a source is supported, then decoding it at a requested width and
 * height.
 */
package unnamed;

import java.io.IOException;

public interface ResourceDecoder {
    boolean handles(Object source, Options options) throws IOException;

    Resource decode(Object source, int width, int height, Options options) throws IOException;
}
