/*
 * Room entity for the prime table, keyed by a non-null string id, storing nombre, precio, moneda
 * and temporalidad as strings.
 */
package pe.selriza.app.io.database.domain.prime;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "prime")
public class MSPrime {

    @PrimaryKey
    public @NonNull
    String id;

    public String nombre;
    public String precio;
    public String moneda;
    public String temporalidad;
}
