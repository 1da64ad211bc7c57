package B2;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Stand-in for the unidentified tooltip library that ViewUtils.showSnackbar calls under its
 * shrunk name (B2.a_2): i(activity, anchor) makes a tooltip for the anchor view, l(text) sets its
 * text, f(color) its background, k() shows it below the anchor and e() dismisses it. The other
 * calls (c, d, g, j, m) set styling options whose meaning is unknown and do nothing here.
 */
public class a_2 {
    private final Activity activity;
    private final View anchor;
    private CharSequence text = "";
    private int color = 0xFF3288FF;
    private PopupWindow popup;

    private a_2(Activity activity, View anchor) {
        this.activity = activity;
        this.anchor = anchor;
    }

    public static a_2 i(Activity activity, View anchor) {
        return new a_2(activity, anchor);
    }

    public a_2 l(CharSequence text) {
        this.text = text;
        return this;
    }

    public a_2 f(int color) {
        this.color = color;
        return this;
    }

    public a_2 c() {
        return this;
    }

    public a_2 d() {
        return this;
    }

    public a_2 g() {
        return this;
    }

    public a_2 j() {
        return this;
    }

    public a_2 m() {
        return this;
    }

    public void k() {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(0xFFFFFFFF);
        view.setPadding(24, 16, 24, 16);
        popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(color));
        popup.setOutsideTouchable(true);
        popup.showAsDropDown(anchor);
    }

    public void e() {
        if (popup != null) {
            popup.dismiss();
        }
    }
}
