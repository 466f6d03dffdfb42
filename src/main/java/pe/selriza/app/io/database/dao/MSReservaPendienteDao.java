/*
 * Declares the operations on stored MSReservaPendiente records: insert from varargs or an
 * ArrayList, delete every record, and load all of them as a list.
 */
package pe.selriza.app.io.database.dao;

import java.util.ArrayList;
import java.util.List;

import pe.selriza.app.io.database.domain.pendiente.MSReservaPendiente;

public interface MSReservaPendienteDao {

    void insertReservaPediente(MSReservaPendiente... reservaPendientes);

    void insertReservaPediente(ArrayList<MSReservaPendiente> reservaPendientes);

    void deletaAllReservaPendiente();

    List<MSReservaPendiente> loadReservaPendiente();
}
