/*
 * Declares access to locals and their related rows: three list queries returning
 * MSLocalAllRelation, a lookup by local id, inserts for the local and for each child kind, and
 * deletes that clear either all locals or one local's children.
 */
package pe.selriza.app.io.database.dao;

import java.util.ArrayList;
import java.util.List;

import pe.selriza.app.io.database.domain.local.MSLocalAllRelation;
import pe.selriza.app.io.database.domain.local.MSLocalComentario;
import pe.selriza.app.io.database.domain.local.MSLocalEspacioReserva;
import pe.selriza.app.io.database.domain.local.MSLocalPlato;
import pe.selriza.app.io.database.domain.local.MSLocalPresentacion;
import pe.selriza.app.io.database.domain.local.MSLocalPromotion;
import pe.selriza.app.io.database.domain.local.MSLocalReserva;

public interface MSLocalDao {
    List<MSLocalAllRelation> loadLocalsReserva();

    /**
     * The ordered variant is the one MSDataBaseInteractor reads for both getAllLocalAllRelation
     * and getAllLocal.
     */
    List<MSLocalAllRelation> loadLocalsReservaOrder();

    List<MSLocalAllRelation> loadLocalsReservaPuntos();

    /**
     * Returns a single relation for the given local id instead of a list.
     */
    MSLocalAllRelation findLocalReserva(String idLocal);

    void insertLocalReserva(MSLocalReserva... local);

    void insertLocalReserva(ArrayList<MSLocalReserva> locales);

    void deleteAllLocal();

    void insertLocalComentario(MSLocalComentario... comentario);

    void insertLocalEspacioReserva(MSLocalEspacioReserva... espacio);

    void insertLocalEspacioReserva(ArrayList<MSLocalEspacioReserva> espacio);

    void insertLocalPlato(MSLocalPlato... plato);

    void insertLocalPromotion(MSLocalPromotion... promotion);

    void insertLocalPresentacion(MSLocalPresentacion... presentacion);

    /**
     * Each of these child deletes takes the id of one local, whereas deleteAllLocal takes no
     * argument.
     */
    void deleteAllComentario(String idLocal);

    void deleteAllEspacioDeReserva(String idLocal);

    void deleteAllPlato(String idLocal);

    void deleteAllFoto(String idLocal);

    void deleteAllPromotion(String idLocal);

    void deleteAllPresentacion(String idLocal);

    void deleteAllSentimiento(String idLocal);


}
