/*
 * Shows the current User's avatar in a frameless dialog and offers two ways to replace it. The
 * left button opens the system document picker filtered to images, and the right button asks the
 * host to open the camera. The callback comes from the constructor or, failing that, from the
 * attached context. Both buttons cast it to HomeActivity, so the dialog has to be used from that
 * activity. Images load through the hosting BaseActivity's image loader and display options.
 */
package app.profile.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.home.HomeActivity;
import vn.ca.hope.candidate.objects.User;

public final class AvatarDialogFragment extends DialogFragment {
    /**
     * ATTRIBUTES
     */
    private AvatarDialogCallback callback;
    private BaseActivity activity;
    ImageView avatarView;

    public AvatarDialogFragment(AvatarDialogCallback callback) {
        this.callback = callback;
    }

    /**
     * The no-argument constructor lets the framework recreate the fragment, and onAttach then
     * recovers the callback from the context.
     */
    public AvatarDialogFragment() {
    }

    public interface AvatarDialogCallback {}

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // A callback passed to the constructor takes priority; the context is used only when none
        // was given and it implements the interface.
        if (callback == null && context instanceof AvatarDialogCallback) {
            callback = (AvatarDialogCallback) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(AvatarDialogFragment.STYLE_NO_FRAME, R.style.AvatarDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstanceState) {
        activity = (BaseActivity) getActivity();

        View v = inflator.inflate(R.layout.dialog_avatar_big, container, false);
        avatarView = (ImageView) v.findViewById(R.id.avatar);

        // With no avatar URL, nothing is loaded and the image view keeps its layout default.
        if (!TextUtils.isEmpty(User.getInstance(getContext()).getAvatar())) {
            activity.imageLoader.displayImage(User.getInstance(getContext()).getAvatar(), avatarView, activity.displayOptions);
        }

        v.findViewById(R.id.action_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeActivity homeActivity = (HomeActivity) callback;
                try {
                    // Let the user pick an image through the document picker
                    Intent intent = new Intent();
                    intent.addCategory("android.intent.category.OPENABLE");
                    intent.setAction("android.intent.action.OPEN_DOCUMENT");
                    intent.setType("*/*");
                    intent.putExtra("android.intent.extra.MIME_TYPES", new String[]{"image/*"});
                    // This is started on the activity rather than the fragment, so the picked
                    // document arrives in HomeActivity's onActivityResult with request code 2000.
                    homeActivity.startActivityForResult(intent, 2000);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
                dismiss();
            }
        });

        v.findViewById(R.id.action_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) callback).openCamera();
                dismiss();
            }
        });

        return v;
    }

    /**
     * When avatarView is already set by an earlier onCreateView, a reload of the avatar is posted
     * to it; otherwise onCreateView does the first load.
     */
    public void showAvatar(FragmentManager fm) {
        if (avatarView != null) {
            avatarView.post(new Runnable() {
                @Override
                public void run() {
                    activity.imageLoader.displayImage(User.getInstance(getContext()).getAvatar(), avatarView, activity.displayOptions);
                }
            });
        }
        super.show(fm, "ViewAvatarDialog");
    }
}
