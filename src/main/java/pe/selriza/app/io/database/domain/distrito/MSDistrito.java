/*
 * Room entity for the distrito table, keyed by a non-null string id, with nombre indexed so that
 * lookups and sorts by name can use the index.
 */
package pe.selriza.app.io.database.domain.distrito;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Entity(tableName = "distrito",
        indices = { @Index(value = {"nombre"}) })
public class MSDistrito {

    @PrimaryKey
    public @NonNull
    String id;

    public String nombre;
    public String imagen;
}
