/*
 * A single shared stream of Boolean events: setEvents pushes each value to whoever is subscribed
 * to getEvents at that moment, and late subscribers never receive earlier values.
 */
package pe.selriza.app.ui.activity.main.bus;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;

public class ScrollBus {

    private static ScrollBus instance;

    private PublishSubject<Boolean> bus = PublishSubject.create();

    public static ScrollBus getInstance() {
        if(instance == null) {
            instance = new ScrollBus();
        }
        return instance;
    }

    public void setEvents(Boolean type) {
        bus.onNext(type);
    }

    public Observable<Boolean> getEvents() {
        return bus;
    }
}
