package unnamed;

import java.util.Collections;
import java.util.List;

public interface CookieStore {
    void saveCookies(CookieUrl url, List cookies);

    List loadCookies(CookieUrl url);

    /**
     * Default store: it keeps nothing and always returns an empty, immutable list.
     */
    CookieStore NONE = new CookieStore() {
        @Override
        public void saveCookies(CookieUrl url, List cookies) {
        }

        @Override
        public List loadCookies(CookieUrl url) {
            return Collections.emptyList();
        }
    };
}
