/*
 * Room entity recording a tipo string for a local, with a generated long id and an index on
 * localId, the column the sentimientos relation in MSLocalAllRelation joins on.
 */
package pe.selriza.app.io.database.domain.local;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Entity(tableName = "local_sentimiento",
        indices = { @Index(value = {"localId"}) })
public class MSLocalSentimiento {

    @PrimaryKey(autoGenerate = true)
    public long id;

    public String tipo;
    public String localId;
}
