/*
 * Room entity for the tipo_comida table, keyed by a non-null string id, with nombre indexed so
 * that lookups and sorts by name can use the index.
 */
package pe.selriza.app.io.database.domain.tipocomida;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Entity(tableName = "tipo_comida",
        indices = { @Index(value = {"nombre"}) })
public class MSTipoComida {

    @PrimaryKey
    public @NonNull
    String id;

    public String nombre;
    public String imagen;
}
