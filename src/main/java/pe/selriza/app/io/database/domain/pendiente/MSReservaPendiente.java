/*
 * Room entity for the reserva_pendiente table, keyed by the non-null reservaId. Every other field
 * is a string, so latitud, longitud and personas must be parsed before any numeric use.
 */
package pe.selriza.app.io.database.domain.pendiente;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "reserva_pendiente")
public class MSReservaPendiente {

    @PrimaryKey
    public @NonNull
    String reservaId;

    public String usuarioId;
    public String idLocal;
    public String nombreUsuarioReserva;
    public String fecha;
    public String hora;
    public String personas;
    public String restaurante;
    public String logo;
    public String latitud;
    public String longitud;
}
