/*
 * Room entity for a named presentation entry of a local, with a Room-generated long id; its key
 * column is local_id, which is the column the relation in MSLocalAllRelation names.
 */
package pe.selriza.app.io.database.domain.local;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Entity(tableName = "local_presentacion",
        indices = { @Index(value = {"local_id"}) })
public class MSLocalPresentacion {

    @PrimaryKey(autoGenerate = true)
    public long id;

    public String nombre;
    public String local_id;
}
