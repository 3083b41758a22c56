// Stand-in for Forge's Event: the base of all events, which listeners may cancel.
package net.minecraftforge.fml.common.eventhandler;

public class Event {
    private boolean canceled;

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * Any event can be cancelled here; Forge throws unless the event is cancelable.
     */
    public void setCanceled(boolean cancel) {
        this.canceled = cancel;
    }
}
