/*
 * Room entity for a titled category row with a Room-generated long id, an index on titulo, and
 * idLocales kept as one plain string column.
 */
package pe.selriza.app.io.database.domain.netflix;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Entity(tableName = "categoria_netflix",
        indices = { @Index(value = {"titulo"}) })
public class MSCategoriaNetflix {

    @PrimaryKey(autoGenerate = true)
    public long id;

    public String titulo;
    public String idLocales;
}
