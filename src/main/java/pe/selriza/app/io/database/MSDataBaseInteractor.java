/*
 * Reads cached rows through the app database's DAOs and returns each result as a new ArrayList,
 * converting food types and locals into server model objects on the way. Every method is static,
 * keeps no state, and runs its query on the calling thread.
 */
package pe.selriza.app.io.database;

import java.util.ArrayList;

import pe.selriza.app.io.database.domain.local.MSLocalAllRelation;
import pe.selriza.app.io.database.domain.patrocinado.MSPatrocinado;
import pe.selriza.app.io.database.domain.pendiente.MSReservaPendiente;
import pe.selriza.app.io.database.domain.tipocomida.MSTipoComida;
import pe.selriza.client.MesaApp;
import pe.selriza.server.model.EspacioReserva;
import pe.selriza.server.model.Local;
import pe.selriza.server.model.TipoComida;

public class MSDataBaseInteractor {
    
    public static ArrayList<MSLocalAllRelation> getAllLocalAllRelation() {
        // Copying into a new ArrayList lets callers modify the list without touching the one the
        // DAO returned.
        ArrayList<MSLocalAllRelation> localsRelations = new ArrayList<>(MesaApp.getInstance().getAppDatabase().localDao().loadLocalsReservaOrder());
        return localsRelations;
    }
    
    public static ArrayList<MSPatrocinado> getAllPatrocinados() {
        ArrayList<MSPatrocinado> patrocinados = new ArrayList<>(MesaApp.getInstance().getAppDatabase().patrocinadoDao().loadPatrocinado());
        return patrocinados;
    }
    
    public static ArrayList<TipoComida> getAllTipoComida() {
        ArrayList<TipoComida> tipoComidas = new ArrayList<>();
        ArrayList<MSTipoComida> msTipoComidas = new ArrayList<>(MesaApp.getInstance().getAppDatabase().tipoComidaDao().loadTipoComida());
        for (MSTipoComida msTipoComida: msTipoComidas) {
            // The stored id is text; parseInt turns "12" into 12, and throws NumberFormatException
            // for a null or non-numeric id, which aborts the whole conversion.
            TipoComida tipoComida = new TipoComida(Integer.parseInt(msTipoComida.id), msTipoComida.nombre, msTipoComida.imagen);
            tipoComidas.add(tipoComida);
        }
        return tipoComidas;
    }
    
    public static ArrayList<Local> getAllLocal() {
        ArrayList<MSLocalAllRelation> localsRelations = new ArrayList<>(MesaApp.getInstance().getAppDatabase().localDao().loadLocalsReservaOrder());
        ArrayList<Local> locals = new ArrayList<>();
        for (MSLocalAllRelation msLocalAllRelation: localsRelations) {
            Local local = msLocalAllRelation.getLocal();
            // The schedule is replaced with an empty array, so every returned Local has zero
            // reservation slots, whatever the relation supplied.
            local.setProgramacion(new EspacioReserva[0]);
            locals.add(local);
        }
        return locals;
    }
    
    public static ArrayList<MSReservaPendiente> getAllReservationPending () {
        ArrayList<MSReservaPendiente> reservaPendienteList = new ArrayList<>(MesaApp.getInstance().getAppDatabase().reservaPendienteDao().loadReservaPendiente());
        return reservaPendienteList;
    }
}
