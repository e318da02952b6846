package app.core.feature.base.event;

import java.util.Observable;

/**
 * App-wide messages ("money_changed", "update_share"): every notify reaches the observers.
 */
public class AppObservable extends Observable {

    @Override
    public void notifyObservers(Object arg) {
        // java.util.Observable drops a notify unless changed is set, so it is set every time.
        setChanged();
        super.notifyObservers(arg);
    }
}
