/*
 * Process-wide broadcast channel for MAddress values: setEvents pushes an address, and only
 * observers already subscribed through getEvents receive it, because a PublishSubject replays
 * nothing to late subscribers.
 */
package pe.selriza.app.ui.activity.main.location;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;

import pe.selriza.app.domain.MAddress;

public class AddressBus {

    private static AddressBus instance;

    public static AddressBus getInstance() {
        if (instance == null)
            instance = new AddressBus();

        return instance;
    }

    private PublishSubject<MAddress> bus = PublishSubject.create();

    public void setEvents(MAddress mAddress) {
        bus.onNext(mAddress);
    }

    public Observable<MAddress> getEvents() {
        return bus;
    }
}
