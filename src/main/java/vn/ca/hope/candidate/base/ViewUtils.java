/*
 * Static helpers for small UI chores on the view, context or activity passed in. The only state is
 * a lazily built image-loading configuration: getImageOptions creates it on the first call and
 * hands the same instance to every later caller.
 */
package vn.ca.hope.candidate.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import vn.ca.hope.candidate.R;

public final class ViewUtils
{
    private static DisplayImageOptions imageOptions;

    public static int dpToPx(Context context, float dp)
    {
        // densityDpi over 160 gives the scale factor, and the int cast truncates. For example, at
        // 480 dpi 16 dp gives 3.0 × 16 = 48 px, and at 240 dpi 1.5 dp gives 2.25, returned as 2.
        return (int) ((((float) context.getResources().getDisplayMetrics().densityDpi) / 160.0f) * dp);
    }

    public static DisplayImageOptions getImageOptions()
    {
        if (imageOptions == null)
        {
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            // Images are cached in memory and on disk. RGB_565 stores two bytes per pixel with no
            // alpha channel, half the memory of ARGB_8888.
            builder.cacheInMemory(true);
            builder.cacheOnDisk(true);
            builder.bitmapConfig(Bitmap.Config.RGB_565);
            builder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
            builder.considerExifParams(false);
            imageOptions = builder.build();
        }
        return imageOptions;
    }

    public static void openNotificationSettings(Context context)
    {
        Intent intent = new Intent();
        int sdk = Build.VERSION.SDK_INT;

        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        // API 26 and above read the package from android.provider.extra.APP_PACKAGE. Older
        // releases read the app_package and app_uid extras instead, so each branch fills only its
        // own form.
        if (sdk > 25)
        {
            intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
        }
        else
        {
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        }
        context.startActivity(intent);
    }

    public static void setViewEnabled(View view, boolean enabled)
    {
        float alpha;

        if (enabled)
        {
            view.setEnabled(true);
            alpha = 1.0f;
        }
        else
        {
            view.setEnabled(false);
            // Disabled views are drawn at 40% opacity so the state is visible.
            alpha = 0.4f;
        }
        view.setAlpha(alpha);

        // Duyệt qua các view con nếu view là ViewGroup
        try
        {
            // For a plain View the cast throws and is caught, so only the view itself changes. For
            // a ViewGroup only direct children are enabled or disabled; their alpha and any deeper
            // descendants stay as they are.
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); i++) {
                vg.getChildAt(i).setEnabled(enabled);
            }
        }
        catch (Exception e)
        {
        }

    }

    public static void showSnackbar(Activity activity, View anchorView, String text)
    {
        try
        {
            final B2.a_2 snackbarBuilder = B2.a_2.i(activity, anchorView);
            snackbarBuilder.c();
            snackbarBuilder.d();
            snackbarBuilder.g();
            snackbarBuilder.j();
            snackbarBuilder.l(text);
            snackbarBuilder.m();
            snackbarBuilder.f(Color.parseColor("#3288ff"));
            snackbarBuilder.k();

            // Returning true consumes every touch on the anchor, so on ACTION_UP performClick is
            // called by hand to keep the view's click listener working. ACTION_DOWN instead leads
            // to the builder's e() call.
            anchorView.setOnTouchListener(new View.OnTouchListener()
            {
                @Override
                public final boolean onTouch(View v, MotionEvent event)
                {
                    try
                    {
                        event.getAction();
                        if (event.getAction() == MotionEvent.ACTION_UP)
                        {
                            v.performClick();
                        }
                        else if (event.getAction() == MotionEvent.ACTION_DOWN)
                        {
                            snackbarBuilder.e();
                        }
                    }
                    catch (Exception e)
                    {
                    }
                    return true;
                }
            });
        }
        catch (Exception e)
        {
        }
    }

    public static void showExitDialog(final Activity activity)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(activity.getString(R.string.message_exit_app));
        // Yes dismisses the dialog and finishes the given activity; No only dismisses it.
        builder.setPositiveButton(activity.getString(R.string.yes), new DialogInterface.OnClickListener()
        {
            @Override
            public final void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
                activity.finish();
            }
        });
        builder.setNegativeButton(activity.getString(R.string.no), new DialogInterface.OnClickListener()
        {
            @Override
            public final void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    public static void showToast(Context context)
    {
        Toast.makeText(context, context.getString(R.string.permission_not_support), Toast.LENGTH_SHORT).show();
    }
}
