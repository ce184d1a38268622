/*
 * Contract for saving cookies per WebUrl and loading them back later; NONE discards saves and
 * returns an empty, immutable list.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public interface CookieStore {
    void saveCookies(WebUrl url, List cookies);

    List loadCookies(WebUrl url);

    CookieStore NONE = new CookieStore() {
        @Override
        public void saveCookies(WebUrl url, List cookies) {
        }

        @Override
        public List loadCookies(WebUrl url) {
            return Collections.emptyList();
        }
    };
}
