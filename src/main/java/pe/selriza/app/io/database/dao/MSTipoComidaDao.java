/*
 * Declares operations on stored MSTipoComida records: two insertReservaPediente overloads, for
 * varargs or an ArrayList, plus a delete-all and a full load.
 */
package pe.selriza.app.io.database.dao;

import java.util.ArrayList;
import java.util.List;

import pe.selriza.app.io.database.domain.tipocomida.MSTipoComida;

public interface MSTipoComidaDao {

    void insertReservaPediente(MSTipoComida... tipoComidas);

    void insertReservaPediente(ArrayList<MSTipoComida> tipoComidas);

    void deletaAllTipoComida();

    List<MSTipoComida> loadTipoComida();
}
