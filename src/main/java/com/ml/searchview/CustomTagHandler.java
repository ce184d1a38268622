/*
 * Html.fromHtml calls this for each opening and closing tag it does not handle itself, passing the
 * text built so far. A strike-through tag leaves a zero-length mark where it opens and turns it
 * into a real span when it closes. List items act only when they open.
 */
package com.ml.searchview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;

import org.xml.sax.XMLReader;

/**
 * Tags that Html.fromHtml leaves alone before API 24, for the notice text: strike-through tags
 * (del, s, strike) are struck out, and "li" items start a new line with a bullet in the text
 * colour.
 */
public class CustomTagHandler implements Html.TagHandler {
    public final Context context;
    public final ColorStateList textColors;

    public CustomTagHandler(Context context, ColorStateList textColors) {
        this.context = context;
        this.textColors = textColors;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Lower-cased first, so DEL or Strike match too; a closing li does nothing.
        String name = tag.toLowerCase();
        if (name.equals("del") || name.equals("s") || name.equals("strike")) {
            if (opening) {
                // A zero-length MARK_MARK span at the end records where the tag opened, and it
                // stays at that offset while text is appended after it.
                output.setSpan(new StrikethroughSpan(), output.length(), output.length(), Spanned.SPAN_MARK_MARK);
            } else {
                StrikethroughSpan mark = lastMark(output, StrikethroughSpan.class);
                if (mark != null) {
                    int start = output.getSpanStart(mark);
                    output.removeSpan(mark);
                    // An empty element, whose start equals the current length, leaves no span.
                    if (start != output.length()) {
                        output.setSpan(new StrikethroughSpan(), start, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        } else if (name.equals("li") && opening) {
            // Breaks the line only when there is text and it does not already end in a newline, so
            // there is no blank line and no leading break.
            if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
                output.append('\n');
            }
            int start = output.length();
            output.append("\u2022 ");
            if (textColors != null) {
                // Only the bullet character gets the default text colour, not the space after it;
                // when no colours are given, no colour span is added.
                output.setSpan(new ForegroundColorSpan(textColors.getDefaultColor()), start, start + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private static <T> T lastMark(Editable output, Class<T> kind) {
        T[] marks = output.getSpans(0, output.length(), kind);
        for (int i = marks.length - 1; i >= 0; i--) {
            // Finished spans carry EXCLUSIVE_EXCLUSIVE, so only still-open marks match; scanning
            // from the end picks the last one in getSpans' order.
            if (output.getSpanFlags(marks[i]) == Spanned.SPAN_MARK_MARK) {
                return marks[i];
            }
        }
        return null;
    }
}
