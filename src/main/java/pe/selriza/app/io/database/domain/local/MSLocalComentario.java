/*
 * Room entity for a local's comments, linked to its local through the string localId. Every index
 * leads with localId, followed by fecha, utilidad or rating, so per-local queries that filter or
 * sort on one of those columns can use an index.
 */
package pe.selriza.app.io.database.domain.local;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Entity(tableName = "local_comentario",
        indices = { @Index(value = {"localId", "fecha"}),
                    @Index(value = {"localId", "utilidad"}),
                    @Index(value = {"localId", "rating"})})
public class MSLocalComentario {

    @PrimaryKey
    public @NonNull
    String id;

    public String autor;
    public String fecha;
    public float rating;
    public String comentario;
    public String utilidad;
    public String titulo;
    public String totalMeGusta;
    public String urlRedesSociales;
    public String localId;
}
