/*
 * Maps a menu id string to the screen it opens. Settings, language, feedback and version info
 * start activities. Help, chat support, privacy and about go through WebActivity.open. Rating
 * opens the store page with a view intent. The activity passed in is the one that starts the new
 * screen.
 */
package navigation;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import vn.ca.hope.candidate.home.activities.ConfigActivity;
import vn.ca.hope.candidate.home.activities.FeedbackActivity;
import vn.ca.hope.candidate.home.activities.WebActivity;
import vn.ca.hope.candidate.profile.views.LanguageActivity;
import vn.ca.hope.candidate.profile.views.VersionInfoActivity;

/**
 * Opens the screen of a menu entry without children, by its menu id (the more tab and MoreActivity).
 */
public final class MenuNavigator {

    /**
     * Private, so the class is only used through navigate.
     */
    private MenuNavigator() {
    }

    /**
     * A null menuId throws NullPointerException, since a switch on a String needs a non-null
     * value. Every case returns, so no case falls through into the next.
     */
    public static void navigate(Activity activity, String menuId) {
        // Menu ids not listed in this switch do nothing when tapped.
        switch (menuId) {
            case "menu_app_setting":
                // setClass here and the two-argument constructor used below build the same
                // explicit intent.
                Intent intent1 = new Intent();
                intent1.setClass(activity, ConfigActivity.class);
                activity.startActivity(intent1);
                return;
            case "menu_app_language":
                Intent intent2 = new Intent(activity, LanguageActivity.class);
                activity.startActivity(intent2);
                return;
            case "menu_app_rating":
                // If no installed app can open the view intent, the exception is
                // caught and the tap does nothing.
                try {
                    // An implicit intent: the system chooses which app handles the store page.
                    // That is why this case alone can fail to find a target.
                    Intent intent10 = new Intent();
                    intent10.setAction(Intent.ACTION_VIEW);
                    intent10.setData(Uri.parse("https://play.google.com/store/apps/details?id=vn.ca.hope.candidate&hl=vi&referrer=utm_source%3Dapp_ntv%26utm_medium%3Dmedium%26utm_term%3Dterm\""));
                    activity.startActivity(intent10);
                    return;
                } catch (Exception e) {
                    return;
                }
            case "menu_support_frequent_questiion":
                WebActivity.open(activity, "http://careers.example/site/help-app");
                return;
            case "menu_support_online":
                WebActivity.open(activity, "http://careers.example/?chat-support");
                return;
            case "menu_support_feedback":
                Intent intent3 = new Intent();
                intent3.setClass(activity, FeedbackActivity.class);
                activity.startActivity(intent3);
                return;
            case "menu_app_info":
                Intent intent4 = new Intent(activity, VersionInfoActivity.class);
                activity.startActivity(intent4);
                return;
            case "menu_policy_privacy":
                WebActivity.open(activity, "http://careers.example/site/privacy-policy-app");
                return;
            case "menu_policy_aboutus":
                WebActivity.open(activity, "http://careers.example/site/about-us-app");
                return;
        }
    }
}
