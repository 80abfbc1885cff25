package com.example.lingzhi.app.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Course titles with an update badge (daily, weekly, monthly icon) in front of the name.
 */
public class SpannableStringUtils {

    /** Badge size in dp used by setgaoliang, the size the title adapters pass. */
    private static final int BADGE_W = 26;
    private static final int BADGE_H = 14;

    /**
     * Shows the badge drawableId, width by height dp, followed by a space and the text.
     */
    public static void setDrawableInTxt(Context context, int drawableId, String text, TextView textView, int width, int height) {
        textView.setText(badged(context, drawableId, text, width, height));
    }

    /**
     * Like setDrawableInTxt, with every occurrence of the search word in the name in red.
     */
    public static void setgaoliang(Context context, int drawableId, String text, String keyword, TextView textView) {
        SpannableString ss = badged(context, drawableId, text, BADGE_W, BADGE_H);
        if (keyword != null && keyword.length() > 0) {
            Matcher matcher = Pattern.compile(Pattern.quote(keyword)).matcher(ss);
            while (matcher.find()) {
                // Matches inside the badge placeholder are skipped.
                if (matcher.start() >= 2) {
                    ss.setSpan(new ForegroundColorSpan(Color.RED), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        textView.setText(ss);
    }

    private static SpannableString badged(Context context, int drawableId, String text, int widthDp, int heightDp) {
        float density = context.getResources().getDisplayMetrics().density;
        SpannableString ss = new SpannableString("  " + text);
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (drawable != null) {
            drawable.setBounds(0, 0, (int) (widthDp * density + 0.5f), (int) (heightDp * density + 0.5f));
            ss.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }
}
