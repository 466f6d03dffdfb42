/*
 * Room entity for one reservable time slot of a local, keyed by a string id and indexed on
 * localId, the column MSLocalAllRelation joins on to attach slots to their local.
 */
package pe.selriza.app.io.database.domain.local;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Entity(tableName = "local_espacio_reserva",
        indices = { @Index(value = {"localId"}) })
public class MSLocalEspacioReserva {

    @PrimaryKey
    public @NonNull
    String id;

    public int dia;
    public long idProgramacionReservas;
    public String fecha;
    public String hora;
    public String localId;
}
