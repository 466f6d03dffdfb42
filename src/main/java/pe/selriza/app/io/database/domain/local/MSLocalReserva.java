/*
 * Room entity for the local_reserva table, which MSLocalAllRelation embeds and flattens into a
 * Local. The row key is a generated int, while localId is the column the child tables join on. The
 * schema puts no unique constraint on localId, so several rows may share one. Both composite
 * indexes lead with localId, followed by nombre or by precioPromedio.
 */
package pe.selriza.app.io.database.domain.local;

import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Entity(tableName = "local_reserva",
        indices = { @Index(value = {"localId", "nombre"}),
                @Index(value = {"localId", "precioPromedio"})})
public class MSLocalReserva {

    // Room generates this key when the value is 0 at insert time, so new rows should leave it at
    // 0.
    @PrimaryKey(autoGenerate = true)
    public int espacioReservaId;

    public long orden;
    public String localId;
    public String nombre;
    public float rating;
    public String imagenLogo;
    public String imagenFila;
    public String imagenPrincipal;
    public String direccion;
    public String distrito;
    public String telefono;
    public String tipoComida;
    public String mensajeHorarios;
    public String precioPromedio;
    public String anticipacion;
    public String anticipacion2;
    public String tiempoAnticipado;
    public double latitud;
    public double longitud;
    public String locExtract;
    public boolean milPuntos;
    public boolean quinientosPuntos;
    public String paginaWeb;
    public String horarioAtencion;
    public String cartaLocal;
    public String atencionQuiPtos;
    public String atencionMilPtos;
    public String comentariosConteo;
    public String urlLocal;
    public String imagenAcercaDe;
    public String acercaDe;
    // Discount's fields become columns of this same table under their own names, with no prefix,
    // so a top-level field named like one of them (id, type, name and so on) would clash.
    public @Embedded
    Discount discount;
    public boolean atencionEnLocal;
    public int comentarioAsociado;

    // Not stored in the table
    @Ignore
    int distance;
    @Ignore
    private boolean open;

    public static class Discount {

        public int id;
        public String type;
        public String name;
        public String terms;
        public String discountAmount;
        public String discountPercentage;
        public String discountAmountMax;
        public String consumptionMin;
        public String typeConsumptionName;
    }
}
