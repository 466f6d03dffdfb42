/*
 * Room entity for a local's photo URL, tied to its local by localId; the (localId, like) index
 * serves per-local photo queries that filter or order by like.
 */
package pe.selriza.app.io.database.domain.local;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Entity(tableName = "local_foto",
        indices = { @Index(value = {"localId", "like"}) })
public class MSLocalFoto {

    @PrimaryKey
    public @NonNull
    String id;


    public String url;
    public String localId;
    public String like;
}
