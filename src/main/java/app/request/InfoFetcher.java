package app.request;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.FeatureInfo;
import android.content.pm.InstrumentationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.UserHandle;

import java.io.IOException;
import java.util.List;

/**
 * Loads InfoLoader data through a context whose package manager and string resources are replaced.
 */
public final class InfoFetcher {

    private Context context;

    /**
     * Wraps the context once, so every load sees the patched application info and the empty
     * strings.
     */
    public InfoFetcher(Context context) {
        this.context = new WrappedContext(context);
    }

    /**
     * Returns null for the listed exception types only. Any other exception still reaches the
     * caller.
     */
    public final InfoLoader.Info fetchInfo() {
        try {
            return InfoLoader.load(this.context);
        } catch (IOException | IllegalStateException | ApplyJobWithOptionsTask | JobInterviewPresenter ignored) {
            return null;
        }
    }

    /**
     * Forwards every call unchanged to the real package manager of the given context, except
     * getApplicationInfo.
     */
    static final class PackageManagerProxy extends PackageManager {

        private final Context context;
        private final PackageManager delegate;

        /**
         * The context must be the unwrapped one. Its package manager becomes the delegate, and its
         * package name is the one compared in getApplicationInfo.
         */
        public PackageManagerProxy(Context context) {
            this.context = context;
            this.delegate = context.getPackageManager();
        }

        @Override
        public final void addPackageToPreferred(String packageName) {
            this.delegate.addPackageToPreferred(packageName);
        }

        @Override
        public final boolean addPermission(PermissionInfo info) {
            return this.delegate.addPermission(info);
        }

        @Override
        public final boolean addPermissionAsync(PermissionInfo info) {
            return this.delegate.addPermissionAsync(info);
        }

        @Override
        public final void addPreferredActivity(IntentFilter filter, int match, ComponentName[] set, ComponentName activity) {
            this.delegate.addPreferredActivity(filter, match, set, activity);
        }

        @Override
        public final String[] canonicalToCurrentPackageNames(String[] names) {
            return this.delegate.canonicalToCurrentPackageNames(names);
        }

        @Override
        public final int checkPermission(String permission, String packageName) {
            return this.delegate.checkPermission(permission, packageName);
        }

        @Override
        public final int checkSignatures(int uid1, int uid2) {
            return this.delegate.checkSignatures(uid1, uid2);
        }

        @Override
        public final int checkSignatures(String packageName1, String packageName2) {
            return this.delegate.checkSignatures(packageName1, packageName2);
        }

        @Override
        public final void clearPackagePreferredActivities(String packageName) {
            this.delegate.clearPackagePreferredActivities(packageName);
        }

        @Override
        public final String[] currentToCanonicalPackageNames(String[] names) {
            return this.delegate.currentToCanonicalPackageNames(names);
        }

        @Override
        public final void extendVerificationTimeout(int id, int verificationCodeAtTimeout, long millisecondsToDelay) {
            this.delegate.extendVerificationTimeout(id, verificationCodeAtTimeout, millisecondsToDelay);
        }

        @Override
        public final Drawable getActivityBanner(ComponentName component) throws PackageManager.NameNotFoundException {
            return this.delegate.getActivityBanner(component);
        }

        @Override
        public final Drawable getActivityBanner(Intent intent) throws PackageManager.NameNotFoundException {
            return this.delegate.getActivityBanner(intent);
        }

        @Override
        public final Drawable getActivityIcon(ComponentName component) throws PackageManager.NameNotFoundException {
            return this.delegate.getActivityIcon(component);
        }

        @Override
        public final Drawable getActivityIcon(Intent intent) throws PackageManager.NameNotFoundException {
            return this.delegate.getActivityIcon(intent);
        }

        @Override
        public final ActivityInfo getActivityInfo(ComponentName component, int flags) throws PackageManager.NameNotFoundException {
            return this.delegate.getActivityInfo(component, flags);
        }

        @Override
        public final Drawable getActivityLogo(ComponentName component) throws PackageManager.NameNotFoundException {
            return this.delegate.getActivityLogo(component);
        }

        @Override
        public final Drawable getActivityLogo(Intent intent) throws PackageManager.NameNotFoundException {
            return this.delegate.getActivityLogo(intent);
        }

        @Override
        public final List<PermissionGroupInfo> getAllPermissionGroups(int flags) {
            return this.delegate.getAllPermissionGroups(flags);
        }

        @Override
        public final Drawable getApplicationBanner(ApplicationInfo info) {
            return this.delegate.getApplicationBanner(info);
        }

        @Override
        public final Drawable getApplicationBanner(String packageName) throws PackageManager.NameNotFoundException {
            return this.delegate.getApplicationBanner(packageName);
        }

        @Override
        public final int getApplicationEnabledSetting(String packageName) {
            return this.delegate.getApplicationEnabledSetting(packageName);
        }

        @Override
        public final Drawable getApplicationIcon(ApplicationInfo info) {
            return this.delegate.getApplicationIcon(info);
        }

        @Override
        public final Drawable getApplicationIcon(String packageName) throws PackageManager.NameNotFoundException {
            return this.delegate.getApplicationIcon(packageName);
        }

        /**
         * Other packages get the delegate's result untouched. For the own package the result is
         * changed only when the meta-data flag is among the requested flags.
         */
        @Override
        public final ApplicationInfo getApplicationInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
            ApplicationInfo originalInfo = this.delegate.getApplicationInfo(packageName, flags);
            if (!packageName.equals(this.context.getPackageName())) {
                return originalInfo;
            }
            // When meta-data of the own package is requested, report a fixed Play services version
            if ((flags & 0x80) == 128) {
                // Without meta-data in the manifest the bundle may be null, so one is created
                // before the value is written.
                if (originalInfo.metaData == null) {
                    originalInfo.metaData = new Bundle();
                }
                // Overwrites any value the manifest declares under this name.
                originalInfo.metaData.putInt("com.google.android.gms.version", 4323000);
            }
            return originalInfo;
        }

        @Override
        public final CharSequence getApplicationLabel(ApplicationInfo info) {
            return this.delegate.getApplicationLabel(info);
        }

        @Override
        public final Drawable getApplicationLogo(ApplicationInfo info) {
            return this.delegate.getApplicationLogo(info);
        }

        @Override
        public final Drawable getApplicationLogo(String packageName) throws PackageManager.NameNotFoundException {
            return this.delegate.getApplicationLogo(packageName);
        }

        @Override
        public final int getComponentEnabledSetting(ComponentName component) {
            return this.delegate.getComponentEnabledSetting(component);
        }

        @Override
        public final Drawable getDefaultActivityIcon() {
            return this.delegate.getDefaultActivityIcon();
        }

        @Override
        public final Drawable getDrawable(String packageName, int resId, ApplicationInfo appInfo) {
            return this.delegate.getDrawable(packageName, resId, appInfo);
        }

        /**
         * Passed through as is, so these entries keep their real meta-data.
         */
        @Override
        public final List<ApplicationInfo> getInstalledApplications(int flags) {
            return this.delegate.getInstalledApplications(flags);
        }

        @Override
        public final List<PackageInfo> getInstalledPackages(int flags) {
            return this.delegate.getInstalledPackages(flags);
        }

        @Override
        public final String getInstallerPackageName(String packageName) {
            return this.delegate.getInstallerPackageName(packageName);
        }

        @Override
        public final InstrumentationInfo getInstrumentationInfo(ComponentName component, int flags) throws PackageManager.NameNotFoundException {
            return this.delegate.getInstrumentationInfo(component, flags);
        }

        @Override
        public final Intent getLaunchIntentForPackage(String packageName) {
            return this.delegate.getLaunchIntentForPackage(packageName);
        }

        @Override
        public final Intent getLeanbackLaunchIntentForPackage(String packageName) {
            return this.delegate.getLeanbackLaunchIntentForPackage(packageName);
        }

        @Override
        public final String getNameForUid(int uid) {
            return this.delegate.getNameForUid(uid);
        }

        @Override
        public final int[] getPackageGids(String packageName) throws PackageManager.NameNotFoundException {
            return this.delegate.getPackageGids(packageName);
        }

        /**
         * Passed through as is. Only getApplicationInfo reports the fixed meta-data value.
         */
        @Override
        public final PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
            return this.delegate.getPackageInfo(packageName, flags);
        }

        @Override
        public final PackageInstaller getPackageInstaller() {
            return this.delegate.getPackageInstaller();
        }

        @Override
        public final String[] getPackagesForUid(int uid) {
            return this.delegate.getPackagesForUid(uid);
        }

        @Override
        public final List<PackageInfo> getPackagesHoldingPermissions(String[] permissions, int flags) {
            return this.delegate.getPackagesHoldingPermissions(permissions, flags);
        }

        @Override
        public final PermissionGroupInfo getPermissionGroupInfo(String name, int flags) throws PackageManager.NameNotFoundException {
            return this.delegate.getPermissionGroupInfo(name, flags);
        }

        @Override
        public final PermissionInfo getPermissionInfo(String name, int flags) throws PackageManager.NameNotFoundException {
            return this.delegate.getPermissionInfo(name, flags);
        }

        @Override
        public final int getPreferredActivities(List<IntentFilter> outFilters, List<ComponentName> outActivities, String packageName) {
            return this.delegate.getPreferredActivities(outFilters, outActivities, packageName);
        }

        @Override
        public final List<PackageInfo> getPreferredPackages(int flags) {
            return this.delegate.getPreferredPackages(flags);
        }

        @Override
        public final ProviderInfo getProviderInfo(ComponentName component, int flags) throws PackageManager.NameNotFoundException {
            return this.delegate.getProviderInfo(component, flags);
        }

        @Override
        public final ActivityInfo getReceiverInfo(ComponentName component, int flags) throws PackageManager.NameNotFoundException {
            return this.delegate.getReceiverInfo(component, flags);
        }

        @Override
        public final Resources getResourcesForActivity(ComponentName activity) throws PackageManager.NameNotFoundException {
            return this.delegate.getResourcesForActivity(activity);
        }

        @Override
        public final Resources getResourcesForApplication(ApplicationInfo app) throws PackageManager.NameNotFoundException {
            return this.delegate.getResourcesForApplication(app);
        }

        @Override
        public final Resources getResourcesForApplication(String packageName) throws PackageManager.NameNotFoundException {
            return this.delegate.getResourcesForApplication(packageName);
        }

        @Override
        public final ServiceInfo getServiceInfo(ComponentName component, int flags) throws PackageManager.NameNotFoundException {
            return this.delegate.getServiceInfo(component, flags);
        }

        @Override
        public final FeatureInfo[] getSystemAvailableFeatures() {
            return this.delegate.getSystemAvailableFeatures();
        }

        @Override
        public final String[] getSystemSharedLibraryNames() {
            return this.delegate.getSystemSharedLibraryNames();
        }

        @Override
        public final CharSequence getText(String packageName, int resId, ApplicationInfo appInfo) {
            return this.delegate.getText(packageName, resId, appInfo);
        }

        @Override
        public final Drawable getUserBadgedDrawableForDensity(Drawable drawable, UserHandle user, Rect badgeLocation, int badgeDensity) {
            return this.delegate.getUserBadgedDrawableForDensity(drawable, user, badgeLocation, badgeDensity);
        }

        @Override
        public final Drawable getUserBadgedIcon(Drawable drawable, UserHandle user) {
            return this.delegate.getUserBadgedIcon(drawable, user);
        }

        @Override
        public final CharSequence getUserBadgedLabel(CharSequence label, UserHandle user) {
            return this.delegate.getUserBadgedLabel(label, user);
        }

        @Override
        public final XmlResourceParser getXml(String packageName, int resId, ApplicationInfo appInfo) {
            return this.delegate.getXml(packageName, resId, appInfo);
        }

        @Override
        public final boolean hasSystemFeature(String feature) {
            return this.delegate.hasSystemFeature(feature);
        }

        @Override
        public final boolean isSafeMode() {
            return this.delegate.isSafeMode();
        }

        @Override
        public final List<ResolveInfo> queryBroadcastReceivers(Intent intent, int flags) {
            return this.delegate.queryBroadcastReceivers(intent, flags);
        }

        @Override
        public final List<ProviderInfo> queryContentProviders(String processName, int uid, int flags) {
            return this.delegate.queryContentProviders(processName, uid, flags);
        }

        @Override
        public final List<InstrumentationInfo> queryInstrumentation(String targetPackage, int flags) {
            return this.delegate.queryInstrumentation(targetPackage, flags);
        }

        @Override
        public final List<ResolveInfo> queryIntentActivities(Intent intent, int flags) {
            return this.delegate.queryIntentActivities(intent, flags);
        }

        @Override
        public final List<ResolveInfo> queryIntentActivityOptions(ComponentName caller, Intent[] specifics, Intent intent, int flags) {
            return this.delegate.queryIntentActivityOptions(caller, specifics, intent, flags);
        }

        @Override
        public final List<ResolveInfo> queryIntentContentProviders(Intent intent, int flags) {
            return this.delegate.queryIntentContentProviders(intent, flags);
        }

        @Override
        public final List<ResolveInfo> queryIntentServices(Intent intent, int flags) {
            return this.delegate.queryIntentServices(intent, flags);
        }

        @Override
        public final List<PermissionInfo> queryPermissionsByGroup(String group, int flags) throws PackageManager.NameNotFoundException {
            return this.delegate.queryPermissionsByGroup(group, flags);
        }

        @Override
        public final void removePackageFromPreferred(String packageName) {
            this.delegate.removePackageFromPreferred(packageName);
        }

        @Override
        public final void removePermission(String name) {
            this.delegate.removePermission(name);
        }

        @Override
        public final ResolveInfo resolveActivity(Intent intent, int flags) {
            return this.delegate.resolveActivity(intent, flags);
        }

        @Override
        public final ProviderInfo resolveContentProvider(String authority, int flags) {
            return this.delegate.resolveContentProvider(authority, flags);
        }

        @Override
        public final ResolveInfo resolveService(Intent intent, int flags) {
            return this.delegate.resolveService(intent, flags);
        }

        @Override
        public final void setApplicationEnabledSetting(String packageName, int newState, int flags) {
            this.delegate.setApplicationEnabledSetting(packageName, newState, flags);
        }

        @Override
        public final void setComponentEnabledSetting(ComponentName component, int newState, int flags) {
            this.delegate.setComponentEnabledSetting(component, newState, flags);
        }

        @Override
        public final void setInstallerPackageName(String targetPackage, String installerPackageName) {
            this.delegate.setInstallerPackageName(targetPackage, installerPackageName);
        }

        @Override
        public final void verifyPendingInstall(int id, int verificationCode) {
            this.delegate.verifyPendingInstall(id, verificationCode);
        }
    }

    /**
     * Only the package manager and the resources are replaced. Every other call goes to the base
     * context.
     */
    static final class WrappedContext extends ContextWrapper {

        private final PackageManagerProxy packageManager;
        private final EmptyStringResources resources;

        /**
         * The proxy is built from base, not from this wrapper, so its delegate is the real package
         * manager and not the proxy itself.
         */
        public WrappedContext(Context base) {
            super(base);
            this.packageManager = new PackageManagerProxy(base);
            this.resources = new EmptyStringResources(base.getResources());
        }

        @Override
        public final PackageManager getPackageManager() {
            return this.packageManager;
        }

        @Override
        public final Resources getResources() {
            return this.resources;
        }
    }

    // Resources that resolve every string id to an empty string
    static final class EmptyStringResources extends Resources {

        /**
         * Shares the assets, display metrics and configuration of the given resources, so every
         * lookup except getString(int) resolves as before.
         */
        public EmptyStringResources(Resources resources) {
            super(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration());
        }

        /**
         * Only this overload is replaced. Other string and text lookups still read the real
         * resources.
         */
        @Override
        public final String getString(int resId) {
            return "";
        }
    }
}
