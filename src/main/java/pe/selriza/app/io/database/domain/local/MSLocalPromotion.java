/*
 * Room entity for a promotion shown for a local, holding logo, nombre, color, descuento and texto
 * as strings, with a generated long id and an index on localId.
 */
package pe.selriza.app.io.database.domain.local;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Entity(tableName = "local_promotion",
        indices = { @Index(value = {"localId"}) })
public class MSLocalPromotion {

    // With autoGenerate, Room assigns the id when an instance is inserted with id 0.
    @PrimaryKey(autoGenerate = true)
    public long id;

    public String localId;
    public String logo;
    public String nombre;
    public String color;
    public String descuento;
    public String texto;
}
