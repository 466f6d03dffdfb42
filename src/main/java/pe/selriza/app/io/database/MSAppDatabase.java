/*
 * Keeps one Room database, stored as "ms-database", and exposes one DAO accessor per entity group;
 * callers get it with getAppDatabase and then call DAO methods on it. The instance is built on the
 * first request and reused until destroyInstance clears the cached reference.
 */
package pe.selriza.app.io.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import pe.selriza.app.io.database.dao.MSColeccionDao;
import pe.selriza.app.io.database.dao.MSDistritoDao;
import pe.selriza.app.io.database.dao.MSLocalDao;
import pe.selriza.app.io.database.dao.MSNetflixDao;
import pe.selriza.app.io.database.dao.MSPatrocinadoDao;
import pe.selriza.app.io.database.dao.MSPrimeDao;
import pe.selriza.app.io.database.dao.MSReservaPendienteDao;
import pe.selriza.app.io.database.dao.MSTipoComidaDao;
import pe.selriza.app.io.database.dao.MSZoneDao;

public abstract class MSAppDatabase extends RoomDatabase {
    
    /**
     * Null until the first getAppDatabase call, and null again after destroyInstance.
     */
    private static MSAppDatabase INSTANCE;
    
    public static MSAppDatabase getAppDatabase(Context context) {
        if (INSTANCE == null) {
            // Built from the application context so no Activity is held; queries may run on the
            // main thread, and a version change with no migration drops and recreates the tables.
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(), MSAppDatabase.class, "ms-database")
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return INSTANCE;
    }

    public static void destroyInstance() {
        INSTANCE = null;
    }
    public abstract MSDistritoDao distritoDao();
    public abstract MSLocalDao localDao();
    public abstract MSTipoComidaDao tipoComidaDao();
    public abstract MSPrimeDao primeDao();
    public abstract MSNetflixDao netflixDao();
    public abstract MSReservaPendienteDao reservaPendienteDao();
    public abstract MSColeccionDao coleccionDao();
    public abstract MSZoneDao zoneDao();
    public abstract MSPatrocinadoDao patrocinadoDao();

}
