/*
 * A StateListener fixed to SessionStateBase, adding no members of its own.
 */
package app.splitinstall;

import app.listener.StateListener;

public interface SessionStateSource extends StateListener<SessionStateBase>{}
