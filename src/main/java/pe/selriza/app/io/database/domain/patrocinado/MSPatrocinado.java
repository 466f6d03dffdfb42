/*
 * Room entity for a restaurant card in the patrocinado table. The generated long id is the row key
 * and is separate from patrocionadoId. Every other field, estrellas included, is stored as a
 * string.
 */
package pe.selriza.app.io.database.domain.patrocinado;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "patrocinado")
public class MSPatrocinado {

    @PrimaryKey(autoGenerate = true)
    public long id;

    public String patrocionadoId;
    public String nombreRestaurante;
    public String imagenLocal;
    public String estrellas;
    public String distrito;
    public String telefono;
    public String tipoComida;
    public String logo;
}
