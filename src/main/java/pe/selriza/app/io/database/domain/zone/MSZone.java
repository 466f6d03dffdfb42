/*
 * Room entity for the zona table, keyed by a non-null string id, with nombre indexed for lookups
 * by name.
 */
package pe.selriza.app.io.database.domain.zone;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Entity(tableName = "zona",
        indices = { @Index(value = {"nombre"}) })
public class MSZone {

    @PrimaryKey
    public @NonNull
    String id;

    public String nombre;
}
