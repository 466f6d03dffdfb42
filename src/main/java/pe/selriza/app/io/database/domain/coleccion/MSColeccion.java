/*
 * Room entity for the coleccion table, keyed by a non-null string id, with nombre indexed so that
 * lookups and sorts by name can use the index.
 */
package pe.selriza.app.io.database.domain.coleccion;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Entity(tableName = "coleccion",
        indices = { @Index(value = {"nombre"}) })
public class MSColeccion {

    @PrimaryKey
    public @NonNull
    String id;

    public String nombre;
    public String imagen;
}
