/*
 * Wraps a provider whose value must be a Context. Each get call builds a new
 * SplitInstallInfoProvider from that context.
 */
package app.splitinstall;

import android.content.Context;

import app.internal.ValueProvider;

public final class ContextProviderFactory implements ValueProvider {
    private final ValueProvider provider;

    public ContextProviderFactory(ValueProvider provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        Context context =  (Context) provider.get();
        return new SplitInstallInfoProvider(context);
    }
}
