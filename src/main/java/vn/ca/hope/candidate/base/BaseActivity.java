/*
 * Activity base that joins Hilt injection with shared image settings. The constructor registers a
 * context-available listener that injects the activity, including apiDataSource, through the
 * lazily made activity component. onCreate then sets up the process-wide ImageLoader and builds
 * four sets of display options for subclasses to use. The options are built only in onCreate,
 * after the injection has run. Subclasses must call super.onCreate before using imageLoader or the
 * options. They also get Hilt's view-model factory, and the toolbar's home item acts as back.
 */
package vn.ca.hope.candidate.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.vn.nm.networking.responsitories.ApiDataSource;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base of the app's activities: the injected ApiDataSource (through the activity component, once
 * a context is available), the shared image loader and its display options. The toolbar's up
 * arrow goes back, as on the screens that handle it themselves.
 */
public abstract class BaseActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    public ApiDataSource apiDataSource;
    public ImageLoader imageLoader;
    public DisplayImageOptions displayOptions;
    public DisplayImageOptions imageOptions;
    public DisplayImageOptions avatarOptions;
    public DisplayImageOptions reloadDisplayOptions;

    /**
     * volatile together with the double-checked lock below ensures only one component manager is
     * made, and that any thread sees it fully built.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    public BaseActivity() {
        // The context-available callback fires during the framework's onCreate, before a
        // subclass's code after super.onCreate. apiDataSource is therefore set by the time that
        // code runs.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    protected void inject() {
        // The flag keeps injection to one run even if inject is called again.
        if (!injected) {
            injected = true;
            ((BaseActivityInjector) generatedComponent()).injectBaseActivity(this);
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory wraps the default one, so injected view models can be created for this
        // activity.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageLoader = ImageLoader.getInstance();
        // ImageLoader is a process-wide singleton, so only the first activity created sets it up;
        // later activities reuse that setup.
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }
        // RGB_565 stores 2 bytes per pixel instead of 4 and drops transparency, which halves the
        // memory of cached bitmaps.
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        imageOptions = ViewUtils.getImageOptions();
        // For avatars, considerExifParams makes the loader turn the image by its EXIF orientation,
        // so camera photos show upright.
        avatarOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).build();
        // With both caches off, these options load the image from its source every time, so a
        // changed picture at the same address is shown.
        reloadDisplayOptions = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(false).build();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar's up arrow. Returning true marks the item as handled,
        // so the superclass does not see it.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
