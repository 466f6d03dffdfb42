/*
 * Declares Room access to the zone table: two batch inserts, which replace rows that clash on a
 * unique key, a delete of every row, and a load of all rows.
 */
package pe.selriza.app.io.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.ArrayList;
import java.util.List;

import pe.selriza.app.io.database.domain.zone.MSZone;

import static androidx.room.OnConflictStrategy.REPLACE;

@Dao
public interface MSZoneDao {
    @Insert(onConflict = REPLACE)
    void insertZone(MSZone... zones);

    @Insert(onConflict = REPLACE)
    void insertZone(ArrayList<MSZone> zones);

    @Query("DELETE from zone")
    void deletaAllZone();

    @Query("SELECT * from zone")
    public List<MSZone> loadZone();
}
