/*
 * Binds an event accessor to a StateHandler and to the shared array of raised-event flags.
 */
package ly.img.android.sdk.models;

import ly.img.android.sdk.models.state.manager.StateHandler;

/**
 * An event accessor: bound to the StateHandler whose events it forwards and to the flags of the
 * events already raised, which it replays to listeners added later.
 */
public interface EventSetInterface {
    void init(StateHandler stateHandler, boolean[] stateFlags);
}
