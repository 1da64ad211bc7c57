/*
 * Adapts the realtime database ChildEventListener to a single abstract method, so a subclass
 * implements only the one-argument onChildAdded.
 */
package listeners;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;

/**
 * A realtime database child listener that only cares about new children: the other events are
 * ignored.
 */
public abstract class ChildAddedListener implements ChildEventListener {
    public abstract void onChildAdded(DataSnapshot snapshot);

    /**
     * Final, so a subclass cannot bypass the one-argument method; the previous sibling's name is
     * dropped.
     */
    @Override
    public final void onChildAdded(DataSnapshot snapshot, String previousChildName) {
        onChildAdded(snapshot);
    }

    @Override
    public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
    }

    @Override
    public void onChildRemoved(DataSnapshot snapshot) {
    }

    @Override
    public void onChildMoved(DataSnapshot snapshot, String previousChildName) {
    }

    /**
     * Cancellation errors are dropped as well, unless a subclass overrides this method.
     */
    @Override
    public void onCancelled(DatabaseError error) {
    }
}
