package unnamed;

import android.text.Spanned;

/**
 * One notice of the notice board: its id, title and formatted content.
 */
public class NoticeItem {
    /** Row highlighted in the title list; -1 means none was tapped (the first row is shown). */
    public static int selectedIndex = -1;

    public final String id;
    public final String title;
    public final Spanned content;

    public NoticeItem(String id, String title, Spanned content) {
        this.id = id;
        this.title = title;
        this.content = content;
    }
}
