/*
 * Process-wide broadcast channel for TypePurchase values, shared through a lazily created
 * singleton; setEvents reaches only current subscribers of getEvents, and a value sent before
 * anyone subscribes is lost.
 */
package pe.selriza.app.ui.activity.main.location;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;

import pe.selriza.app.domain.TypePurchase;

public class TypeBus {

    private static TypeBus instance;

    public static TypeBus getInstance() {
        if (instance == null)
            instance = new TypeBus();

        return instance;
    }

    private PublishSubject<TypePurchase> bus = PublishSubject.create();

    public void setEvents(TypePurchase typePurchase) {
        bus.onNext(typePurchase);
    }

    public Observable<TypePurchase> getEvents() {
        return bus;
    }
}
