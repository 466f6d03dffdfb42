/*
 * Process-wide broadcast channel for Boolean flags (isNewSearch on the sending side): setEvents
 * emits to current subscribers of getEvents only, and a PublishSubject keeps no history for later
 * ones.
 */
package pe.selriza.app.ui.activity.main.location;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;

public class ListenBus {

    private static ListenBus instance;

    public static ListenBus getInstance() {
        if (instance == null)
            instance = new ListenBus();

        return instance;
    }

    private PublishSubject<Boolean> bus = PublishSubject.create();

    public void setEvents(Boolean isNewSearch) {
        bus.onNext(isNewSearch);
    }

    public Observable<Boolean> getEvents() {
        return bus;
    }
}
