/*
 * Base for proxies that send a parcel to a remote binder with transaction code 1 and read back its
 * reply.
 */
package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base class for a binder proxy that sends transactions to a remote object.
 */
public class BinderProxy implements IInterface {
    
    private final IBinder remote;
    
    protected BinderProxy(IBinder remote) {
        this.remote = remote;
    }
    
    /**
     * Always recycles data, so callers must not reuse it. On success the caller owns the returned
     * reply and must recycle it.
     */
    protected final Parcel transactForReply(Parcel data) throws RemoteException {
        final Parcel reply = Parcel.obtain();
        try {
            remote.transact(1, data, reply, 0);
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        return reply;
    }
    
    @Override
    public final IBinder asBinder() {
        return remote;
    }
}
