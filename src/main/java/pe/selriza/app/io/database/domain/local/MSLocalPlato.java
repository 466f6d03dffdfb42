/*
 * Room entity for a dish of a local, with name and image, keyed by a string id and indexed on
 * localId for per-local lookups.
 */
package pe.selriza.app.io.database.domain.local;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Entity(tableName = "local_plato",
        indices = { @Index(value = {"localId"}) })
public class MSLocalPlato {

    @PrimaryKey
    public @NonNull
    String id;


    public String nombre;
    public String localId;
    public String imagen;
}
