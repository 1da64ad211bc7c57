/*
 * Wraps a context in a theme overlay chosen by a view attribute, then layers any theme the
 * attributes name on top.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

public final class ThemeContextHelper {
    private static final int[] themeAttrs = {android.R.attr.theme, 2130969887};
    private static final int[] styleAttrs = {2130969487};

    // Wraps the context with the overlay style from the attributes, unless it is already applied.
    public static Context wrapWithStyle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray styleArray = context.obtainStyledAttributes(attrs, styleAttrs, defStyleAttr, defStyleRes);
        // A missing or unset attribute yields 0 and returns the context unchanged. A context
        // already wrapped with the same style is also returned as is, which stops repeated
        // wrappers from nesting.
        int styleId = styleArray.getResourceId(0, 0);
        styleArray.recycle();
        boolean alreadyWrapped = context instanceof ContextThemeWrapper
                && ((ContextThemeWrapper) context).getThemeResId() == styleId;
        if (styleId == 0 || alreadyWrapped) {
            return context;
        }
        ContextThemeWrapper themedContext = new ContextThemeWrapper(context, styleId);
        TypedArray themeArray = context.obtainStyledAttributes(attrs, themeAttrs);
        int themeRes = themeArray.getResourceId(0, 0);
        int materialRes = themeArray.getResourceId(1, 0);
        themeArray.recycle();
        // android:theme wins over the second attribute, and the style is applied with force so its
        // values override the overlay's.
        int resolvedTheme = themeRes != 0 ? themeRes : materialRes;
        if (resolvedTheme != 0) {
            themedContext.getTheme().applyStyle(resolvedTheme, true);
        }
        return themedContext;
    }
}
