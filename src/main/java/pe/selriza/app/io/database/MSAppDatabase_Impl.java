/*
 * Backs the abstract MSAppDatabase with a SQLite schema of sixteen tables, seven of which hang off
 * local_reserva through cascading foreign keys, and hands out nine DAOs, each built on first
 * request and then reused. createOpenHelper wires a RoomOpenHelper delegate that creates, drops,
 * opens and validates that schema, then passes it to the open-helper factory taken from the
 * DatabaseConfiguration. Once a connection opens, the delegate records it in mDatabase, turns on
 * foreign key enforcement and starts the invalidation tracker, which createInvalidationTracker
 * primes with the same sixteen table names. clearAllTables empties every table in one transaction,
 * and each DAO getter passes this instance to the DAO it builds.
 */
package pe.selriza.app.io.database;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import pe.selriza.app.io.database.dao.MSColeccionDao;
import pe.selriza.app.io.database.dao.MSColeccionDao_Impl;
import pe.selriza.app.io.database.dao.MSDistritoDao;
import pe.selriza.app.io.database.dao.MSDistritoDao_Impl;
import pe.selriza.app.io.database.dao.MSLocalDao;
import pe.selriza.app.io.database.dao.MSLocalDao_Impl;
import pe.selriza.app.io.database.dao.MSNetflixDao;
import pe.selriza.app.io.database.dao.MSNetflixDao_Impl;
import pe.selriza.app.io.database.dao.MSPatrocinadoDao;
import pe.selriza.app.io.database.dao.MSPatrocinadoDao_Impl;
import pe.selriza.app.io.database.dao.MSPrimeDao;
import pe.selriza.app.io.database.dao.MSPrimeDao_Impl;
import pe.selriza.app.io.database.dao.MSReservaPendienteDao;
import pe.selriza.app.io.database.dao.MSReservaPendienteDao_Impl;
import pe.selriza.app.io.database.dao.MSTipoComidaDao;
import pe.selriza.app.io.database.dao.MSTipoComidaDao_Impl;
import pe.selriza.app.io.database.dao.MSZoneDao;
import pe.selriza.app.io.database.dao.MSZoneDao_Impl;

/**
 * Concrete database whose own state is the nine DAO caches below; everything about the schema
 * lives in the delegate built by createOpenHelper. A change to any table has to be made in step in
 * the CREATE statement, the matching expected TableInfo in onValidateSchema, the identity hash
 * written to room_master_table and passed to RoomOpenHelper, and the delegate version. If these
 * drift apart, the open fails: either the stored hash no longer matches or validation reports a
 * mismatch.
 */
@SuppressWarnings("unchecked")
public final class MSAppDatabase_Impl extends MSAppDatabase {
  /**
   * Cache for localDao(); null until the first call, then written once under the lock and read
   * without it afterwards, which is why it is volatile.
   */
  private volatile MSLocalDao _mSLocalDao;

  /**
   * Cache for coleccionDao(), filled the same way.
   */
  private volatile MSColeccionDao _mSColeccionDao;

  /**
   * Cache for distritoDao(), filled the same way.
   */
  private volatile MSDistritoDao _mSDistritoDao;

  /**
   * Cache for zoneDao(), filled the same way.
   */
  private volatile MSZoneDao _mSZoneDao;

  /**
   * Cache for patrocinadoDao(), filled the same way.
   */
  private volatile MSPatrocinadoDao _mSPatrocinadoDao;

  /**
   * Cache for reservaPendienteDao(), filled the same way.
   */
  private volatile MSReservaPendienteDao _mSReservaPendienteDao;

  /**
   * Cache for tipoComidaDao(), filled the same way.
   */
  private volatile MSTipoComidaDao _mSTipoComidaDao;

  /**
   * Cache for netflixDao(), filled the same way.
   */
  private volatile MSNetflixDao _mSNetflixDao;

  /**
   * Cache for primeDao(), filled the same way.
   */
  private volatile MSPrimeDao _mSPrimeDao;

  /**
   * Called by RoomDatabase during initialisation with the builder's configuration. It only builds
   * the helper; no table is touched until a connection is first requested from it, and at that
   * point the callback below decides whether to create, migrate or just open.
   */
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The delegate's 8 is the schema version; RoomOpenHelper compares it with the file's stored
    // version to choose between creating, upgrading through migrations (or, when destruction is
    // allowed, dropAllTables followed by createAllTables) and a plain open, and it checks the
    // result with onValidateSchema after migrating. The two strings passed after the delegate are
    // the identity hash, which has to equal the one inserted into room_master_table by
    // createAllTables, and the legacy hash.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(8) {
      // Runs for a new file, and again right after dropAllTables when an upgrade falls back to
      // destruction. IF NOT EXISTS keeps a rerun from failing on a table that is already present.
      // The parent local_reserva is created before the seven tables that reference it.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // 42 columns keyed by the text local_id. rating, latitud and longitud are REAL NOT NULL,
        // and the INTEGER columns mil_puntos, quinientos_puntos, atencion_en_local,
        // comentario_asociado, espacio_reserva_id and orden are NOT NULL too, so every insert must
        // supply them. Every discount_ column is nullable, including the integer
        // discount_discount_id, so a row may carry no discount data at all.
        db.execSQL("CREATE TABLE IF NOT EXISTS `local_reserva` (`local_id` TEXT NOT NULL, `nombre` TEXT, `imagen_fila` TEXT, `imagen_logo` TEXT, `extract` TEXT, `distrito` TEXT, `url_local` TEXT, `tipo_comida` TEXT, `direccion` TEXT, `telefono` TEXT, `horario_atencion` TEXT, `atencion_mil_ptos` TEXT, `atencion_qui_ptos` TEXT, `pagina_web` TEXT, `rating` REAL NOT NULL, `latitud` REAL NOT NULL, `longitud` REAL NOT NULL, `precio_promedio` TEXT, `anticipacion` TEXT, `anticipacion2` TEXT, `imagen_principal` TEXT, `imagen_acerca_de` TEXT, `acerca_de` TEXT, `mensaje_horarios` TEXT, `carta_local` TEXT, `mil_puntos` INTEGER NOT NULL, `quinientos_puntos` INTEGER NOT NULL, `atencion_en_local` INTEGER NOT NULL, `tiempo_anticipado` TEXT, `comentario_asociado` INTEGER NOT NULL, `espacio_reserva_id` INTEGER NOT NULL, `orden` INTEGER NOT NULL, `comentarios_conteo` TEXT, `discount_discount_id` INTEGER, `discount_discount_type` TEXT, `discount_discount_name` TEXT, `discount_terms` TEXT, `discount_discount_percentage` TEXT, `discount_discount_amount` TEXT, `discount_discount_amount_max` TEXT, `discount_consumption_min` TEXT, `discount_type_consumption_name` TEXT, PRIMARY KEY(`local_id`))");
        // Child of local_reserva: once foreign keys are on (see onOpen), deleting a local_reserva
        // row also deletes its comments. local_id itself is nullable, and SQLite does not check a
        // NULL child key against the parent, so a comment with no local_id is accepted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `local_comentario` (`id` TEXT NOT NULL, `titulo` TEXT, `fecha` TEXT, `autor` TEXT, `comentario` TEXT, `rating` REAL NOT NULL, `totalMeGusta` TEXT, `utilidad` TEXT, `url_redes_sociales` TEXT, `local_id` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`local_id`) REFERENCES `local_reserva`(`local_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Same cascading link to local_reserva; dia and id_programacion_reservas are NOT NULL
        // integers, while hora and fecha are plain nullable text.
        db.execSQL("CREATE TABLE IF NOT EXISTS `local_espacio_reserva` (`id` TEXT NOT NULL, `local_id` TEXT, `hora` TEXT, `dia` INTEGER NOT NULL, `fecha` TEXT, `id_programacion_reservas` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`local_id`) REFERENCES `local_reserva`(`local_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // `like` is back-quoted because LIKE is an SQL keyword; renaming this column means
        // changing its TableInfo entry in onValidateSchema as well.
        db.execSQL("CREATE TABLE IF NOT EXISTS `local_foto` (`id` TEXT NOT NULL, `url` TEXT, `like` TEXT, `local_id` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`local_id`) REFERENCES `local_reserva`(`local_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Text-keyed child of local_reserva with the same ON DELETE CASCADE rule as the tables
        // above.
        db.execSQL("CREATE TABLE IF NOT EXISTS `local_plato` (`id` TEXT NOT NULL, `nombre` TEXT, `imagen` TEXT, `local_id` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`local_id`) REFERENCES `local_reserva`(`local_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Unlike the text-keyed children, this one uses an AUTOINCREMENT integer id: inserting
        // NULL for id lets SQLite assign the next value, and with AUTOINCREMENT an id freed by a
        // deleted row is not handed out again.
        db.execSQL("CREATE TABLE IF NOT EXISTS `local_presentacion` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `local_id` TEXT, `nombre` TEXT, FOREIGN KEY(`local_id`) REFERENCES `local_reserva`(`local_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Seven columns, all nullable TEXT except the autoincrement id, cascading on local_reserva
        // deletes like the other children.
        db.execSQL("CREATE TABLE IF NOT EXISTS `local_promotion` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `texto` TEXT, `logo` TEXT, `color` TEXT, `nombre` TEXT, `descuento` TEXT, `local_id` TEXT, FOREIGN KEY(`local_id`) REFERENCES `local_reserva`(`local_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Last of the seven local_reserva children; every table created after this one stands
        // alone, with no foreign keys.
        db.execSQL("CREATE TABLE IF NOT EXISTS `local_sentimiento` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `local_id` TEXT, `tipo` TEXT, FOREIGN KEY(`local_id`) REFERENCES `local_reserva`(`local_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // tipo_comida, coleccion and distrito share one shape: a NOT NULL text id as primary key
        // plus nullable nombre and imagen.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tipo_comida` (`id` TEXT NOT NULL, `nombre` TEXT, `imagen` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `coleccion` (`id` TEXT NOT NULL, `nombre` TEXT, `imagen` TEXT, PRIMARY KEY(`id`))");
        // Keyed by an autoincrement integer; patrocionado_id is an ordinary nullable column with
        // no uniqueness constraint, so two rows may carry the same value.
        db.execSQL("CREATE TABLE IF NOT EXISTS `patrocinado` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `patrocionado_id` TEXT, `nombre_restaurante` TEXT, `imagen_local` TEXT, `logo` TEXT, `distrito` TEXT, `telefono` TEXT, `tipo_comida` TEXT, `estrellas` TEXT)");
        // Keyed by text id. latitud and longitud are TEXT here while local_reserva stores them as
        // REAL, and id_local is a plain column with no foreign key, so deleting a local_reserva
        // row leaves these rows in place.
        db.execSQL("CREATE TABLE IF NOT EXISTS `reserva_pendiente` (`id` TEXT NOT NULL, `fecha` TEXT, `hora` TEXT, `id_local` TEXT, `latitud` TEXT, `longitud` TEXT, `logo` TEXT, `personas` TEXT, `restaurante` TEXT, `usuario_id` TEXT, `nombre_usuario_reserva` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `distrito` (`id` TEXT NOT NULL, `nombre` TEXT, `imagen` TEXT, PRIMARY KEY(`id`))");
        // id_locales is a single TEXT value; whatever it lists, the database sees only text and
        // enforces no link to local_reserva.
        db.execSQL("CREATE TABLE IF NOT EXISTS `categoria_netflix` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `titulo` TEXT, `id_locales` TEXT)");
        // precio is TEXT, so ORDER BY or comparisons in SQL work on strings: '10' sorts before
        // '9'.
        db.execSQL("CREATE TABLE IF NOT EXISTS `prime` (`id` TEXT NOT NULL, `moneda` TEXT, `nombre` TEXT, `precio` TEXT, `temporalidad` TEXT, PRIMARY KEY(`id`))");
        // Smallest table: a text key and one nullable name.
        db.execSQL("CREATE TABLE IF NOT EXISTS `zone` (`id` TEXT NOT NULL, `nombre` TEXT, PRIMARY KEY(`id`))");
        // Bookkeeping table; it is left out of dropAllTables, clearAllTables and the invalidation
        // tracker, so it survives both wiping paths.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash that is also passed to RoomOpenHelper; later opens read this
        // row back and compare. INSERT OR REPLACE overwrites the existing row when createAllTables
        // reruns after a destructive migration instead of failing on the duplicate key.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '223ed6af7f80c459336d629148607aef')");
      }

      // Runs when an upgrade falls back to destruction, just before createAllTables rebuilds the
      // schema; every row in all sixteen tables is lost. IF EXISTS lets it run on a file that
      // lacks some of these tables.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // local_reserva goes first; if foreign key enforcement happens to be on, SQLite deletes
        // its rows before dropping it and the cascade empties the child tables, which are dropped
        // next anyway.
        db.execSQL("DROP TABLE IF EXISTS `local_reserva`");
        db.execSQL("DROP TABLE IF EXISTS `local_comentario`");
        db.execSQL("DROP TABLE IF EXISTS `local_espacio_reserva`");
        db.execSQL("DROP TABLE IF EXISTS `local_foto`");
        db.execSQL("DROP TABLE IF EXISTS `local_plato`");
        db.execSQL("DROP TABLE IF EXISTS `local_presentacion`");
        db.execSQL("DROP TABLE IF EXISTS `local_promotion`");
        db.execSQL("DROP TABLE IF EXISTS `local_sentimiento`");
        db.execSQL("DROP TABLE IF EXISTS `tipo_comida`");
        db.execSQL("DROP TABLE IF EXISTS `coleccion`");
        db.execSQL("DROP TABLE IF EXISTS `patrocinado`");
        db.execSQL("DROP TABLE IF EXISTS `reserva_pendiente`");
        db.execSQL("DROP TABLE IF EXISTS `distrito`");
        db.execSQL("DROP TABLE IF EXISTS `categoria_netflix`");
        db.execSQL("DROP TABLE IF EXISTS `prime`");
        db.execSQL("DROP TABLE IF EXISTS `zone`");
        // mCallbacks is read once into a local; it is null when the builder registered no
        // callbacks, hence the check.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            // Callbacks hear about the destructive migration only after every table is gone, and
            // before createAllTables runs again.
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Runs after createAllTables for a brand-new file, so callbacks can already write into the
      // tables; it does no schema work itself.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // Runs on every open, after any create or upgrade work has finished.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Records the connection in the inherited mDatabase field before the tracker and callbacks
        // below use the database.
        mDatabase = db;
        // SQLite starts each connection with foreign key enforcement off, so the ON DELETE CASCADE
        // clauses take effect only from here on; rows written during createAllTables, onCreate
        // callbacks or migrations were not checked against their parents.
        db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the tracker on this connection so that observers are told about writes to the
        // sixteen tables named in createInvalidationTracker.
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            // Open callbacks run last, so they see foreign keys on and the tracker ready.
            _callback.onOpen(db);
          }
        }
      }

      // Runs before any migration executes and removes the triggers Room keeps for FTS content
      // syncing.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Left empty; the schema check after migrations is done by onValidateSchema.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Compares each table as declared here with the live table, in the same order as
      // createAllTables, and returns at the first mismatch, so one report names only one table
      // even if several differ. A false result makes RoomOpenHelper fail the open with an error
      // carrying the message built here; true is returned only when all sixteen tables match.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Column arguments are name, declared type, NOT NULL flag, position in the primary key (1
        // for the sole key column, 0 otherwise), default value and origin. The map is sized for
        // local_reserva's 42 columns; a column present in the CREATE statement but not here, or
        // the other way round, makes the comparison fail.
        final HashMap<String, TableInfo.Column> _columnsLocalReserva = new HashMap<String, TableInfo.Column>(42);
        // true and 1 mean NOT NULL and first primary-key column, matching `local_id` TEXT NOT NULL
        // with PRIMARY KEY(`local_id`).
        _columnsLocalReserva.put("local_id", new TableInfo.Column("local_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalReserva.put("nombre", new TableInfo.Column("nombre", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalReserva.put("imagen_fila", new TableInfo.Column("imagen_fila", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalReserva.put("imagen_logo", new TableInfo.Column("imagen_logo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalReserva.put("extract", new TableInfo.Column("extract", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalReserva.put("distrito", new TableInfo.Column("distrito", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalReserva.put("url_local", new TableInfo.Column("url_local", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalReserva.put("tipo_comida", new TableInfo.Column("tipo_comida", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalReserva.put("direccion", new TableInfo.Column("direccion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalReserva.put("telefono", new TableInfo.Column("telefono", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalReserva.put("horario_atencion", new TableInfo.Column("horario_atencion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalReserva.put("atencion_mil_ptos", new TableInfo.Column("atencion_mil_ptos", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalReserva.put("atencion_qui_ptos", new TableInfo.Column("atencion_qui_ptos", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalReserva.put("pagina_web", new TableInfo.Column("pagina_web", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // rating passes true because the DDL says REAL NOT NULL; a false here against that DDL
        // would itself be reported as a mismatch.
        _columnsLocalReserva.put("rating", new TableInfo.Column("rating", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalReserva.put("latitud", new TableInfo.Column("latitud", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalReserva.put("longitud", new TableInfo.Column("longitud", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalReserva.put("precio_promedio", new TableInfo.Column("precio_promedio", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalReserva.put("anticipacion", new TableInfo.Column("anticipacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalReserva.put("anticipacion2", new TableInfo.Column("anticipacion2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalReserva.put("imagen_principal", new TableInfo.Column("imagen_principal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalReserva.put("imagen_acerca_de", new TableInfo.Column("imagen_acerca_de", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalReserva.put("acerca_de", new TableInfo.Column("acerca_de", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalReserva.put("mensaje_horarios", new TableInfo.Column("mensaje_horarios", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalReserva.put("carta_local", new TableInfo.Column("carta_local", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalReserva.put("mil_puntos", new TableInfo.Column("mil_puntos", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalReserva.put("quinientos_puntos", new TableInfo.Column("quinientos_puntos", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalReserva.put("atencion_en_local", new TableInfo.Column("atencion_en_local", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalReserva.put("tiempo_anticipado", new TableInfo.Column("tiempo_anticipado", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalReserva.put("comentario_asociado", new TableInfo.Column("comentario_asociado", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalReserva.put("espacio_reserva_id", new TableInfo.Column("espacio_reserva_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalReserva.put("orden", new TableInfo.Column("orden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalReserva.put("comentarios_conteo", new TableInfo.Column("comentarios_conteo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The only nullable INTEGER column in this table; false mirrors the missing NOT NULL on
        // discount_discount_id in the DDL.
        _columnsLocalReserva.put("discount_discount_id", new TableInfo.Column("discount_discount_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalReserva.put("discount_discount_type", new TableInfo.Column("discount_discount_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalReserva.put("discount_discount_name", new TableInfo.Column("discount_discount_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalReserva.put("discount_terms", new TableInfo.Column("discount_terms", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalReserva.put("discount_discount_percentage", new TableInfo.Column("discount_discount_percentage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalReserva.put("discount_discount_amount", new TableInfo.Column("discount_discount_amount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalReserva.put("discount_discount_amount_max", new TableInfo.Column("discount_discount_amount_max", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalReserva.put("discount_consumption_min", new TableInfo.Column("discount_consumption_min", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalReserva.put("discount_type_consumption_name", new TableInfo.Column("discount_type_consumption_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // As the parent, local_reserva declares no foreign keys and no indices, and the live table
        // must have none either for the comparison to pass.
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalReserva = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalReserva = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalReserva = new TableInfo("local_reserva", _columnsLocalReserva, _foreignKeysLocalReserva, _indicesLocalReserva);
        // Reads the columns, foreign keys and indices of the table as it exists in the file; for a
        // missing table this yields no columns, which cannot equal the expected description.
        final TableInfo _existingLocalReserva = TableInfo.read(db, "local_reserva");
        if (!_infoLocalReserva.equals(_existingLocalReserva)) {
          // The message names the table and the entity class mapped to it and prints both
          // descriptions, so the differing column shows up by comparing Expected with Found.
          return new RoomOpenHelper.ValidationResult(false, "local_reserva(pe.selriza.app.io.database.domain.local.MSLocalReserva).\n"
                  + " Expected:\n" + _infoLocalReserva + "\n"
                  + " Found:\n" + _existingLocalReserva);
        }
        final HashMap<String, TableInfo.Column> _columnsLocalComentario = new HashMap<String, TableInfo.Column>(10);
        _columnsLocalComentario.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalComentario.put("titulo", new TableInfo.Column("titulo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalComentario.put("fecha", new TableInfo.Column("fecha", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalComentario.put("autor", new TableInfo.Column("autor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalComentario.put("comentario", new TableInfo.Column("comentario", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalComentario.put("rating", new TableInfo.Column("rating", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalComentario.put("totalMeGusta", new TableInfo.Column("totalMeGusta", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalComentario.put("utilidad", new TableInfo.Column("utilidad", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalComentario.put("url_redes_sociales", new TableInfo.Column("url_redes_sociales", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalComentario.put("local_id", new TableInfo.Column("local_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalComentario = new HashSet<TableInfo.ForeignKey>(1);
        // Argument order is referenced table, ON DELETE action, ON UPDATE action, local columns,
        // referenced columns, so CASCADE then NO ACTION matches ON DELETE CASCADE ON UPDATE NO
        // ACTION in the DDL; swapping the two strings would count as a mismatch.
        _foreignKeysLocalComentario.add(new TableInfo.ForeignKey("local_reserva", "CASCADE", "NO ACTION", Arrays.asList("local_id"), Arrays.asList("local_id")));
        final HashSet<TableInfo.Index> _indicesLocalComentario = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalComentario = new TableInfo("local_comentario", _columnsLocalComentario, _foreignKeysLocalComentario, _indicesLocalComentario);
        final TableInfo _existingLocalComentario = TableInfo.read(db, "local_comentario");
        if (!_infoLocalComentario.equals(_existingLocalComentario)) {
          return new RoomOpenHelper.ValidationResult(false, "local_comentario(pe.selriza.app.io.database.domain.local.MSLocalComentario).\n"
                  + " Expected:\n" + _infoLocalComentario + "\n"
                  + " Found:\n" + _existingLocalComentario);
        }
        final HashMap<String, TableInfo.Column> _columnsLocalEspacioReserva = new HashMap<String, TableInfo.Column>(6);
        _columnsLocalEspacioReserva.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEspacioReserva.put("local_id", new TableInfo.Column("local_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEspacioReserva.put("hora", new TableInfo.Column("hora", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEspacioReserva.put("dia", new TableInfo.Column("dia", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEspacioReserva.put("fecha", new TableInfo.Column("fecha", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEspacioReserva.put("id_programacion_reservas", new TableInfo.Column("id_programacion_reservas", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalEspacioReserva = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysLocalEspacioReserva.add(new TableInfo.ForeignKey("local_reserva", "CASCADE", "NO ACTION", Arrays.asList("local_id"), Arrays.asList("local_id")));
        final HashSet<TableInfo.Index> _indicesLocalEspacioReserva = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalEspacioReserva = new TableInfo("local_espacio_reserva", _columnsLocalEspacioReserva, _foreignKeysLocalEspacioReserva, _indicesLocalEspacioReserva);
        final TableInfo _existingLocalEspacioReserva = TableInfo.read(db, "local_espacio_reserva");
        if (!_infoLocalEspacioReserva.equals(_existingLocalEspacioReserva)) {
          return new RoomOpenHelper.ValidationResult(false, "local_espacio_reserva(pe.selriza.app.io.database.domain.local.MSLocalEspacioReserva).\n"
                  + " Expected:\n" + _infoLocalEspacioReserva + "\n"
                  + " Found:\n" + _existingLocalEspacioReserva);
        }
        final HashMap<String, TableInfo.Column> _columnsLocalFoto = new HashMap<String, TableInfo.Column>(4);
        _columnsLocalFoto.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalFoto.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalFoto.put("like", new TableInfo.Column("like", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalFoto.put("local_id", new TableInfo.Column("local_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalFoto = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysLocalFoto.add(new TableInfo.ForeignKey("local_reserva", "CASCADE", "NO ACTION", Arrays.asList("local_id"), Arrays.asList("local_id")));
        final HashSet<TableInfo.Index> _indicesLocalFoto = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalFoto = new TableInfo("local_foto", _columnsLocalFoto, _foreignKeysLocalFoto, _indicesLocalFoto);
        final TableInfo _existingLocalFoto = TableInfo.read(db, "local_foto");
        if (!_infoLocalFoto.equals(_existingLocalFoto)) {
          return new RoomOpenHelper.ValidationResult(false, "local_foto(pe.selriza.app.io.database.domain.local.MSLocalFoto).\n"
                  + " Expected:\n" + _infoLocalFoto + "\n"
                  + " Found:\n" + _existingLocalFoto);
        }
        final HashMap<String, TableInfo.Column> _columnsLocalPlato = new HashMap<String, TableInfo.Column>(4);
        _columnsLocalPlato.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalPlato.put("nombre", new TableInfo.Column("nombre", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalPlato.put("imagen", new TableInfo.Column("imagen", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalPlato.put("local_id", new TableInfo.Column("local_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalPlato = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysLocalPlato.add(new TableInfo.ForeignKey("local_reserva", "CASCADE", "NO ACTION", Arrays.asList("local_id"), Arrays.asList("local_id")));
        final HashSet<TableInfo.Index> _indicesLocalPlato = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalPlato = new TableInfo("local_plato", _columnsLocalPlato, _foreignKeysLocalPlato, _indicesLocalPlato);
        final TableInfo _existingLocalPlato = TableInfo.read(db, "local_plato");
        if (!_infoLocalPlato.equals(_existingLocalPlato)) {
          return new RoomOpenHelper.ValidationResult(false, "local_plato(pe.selriza.app.io.database.domain.local.MSLocalPlato).\n"
                  + " Expected:\n" + _infoLocalPlato + "\n"
                  + " Found:\n" + _existingLocalPlato);
        }
        final HashMap<String, TableInfo.Column> _columnsLocalPresentacion = new HashMap<String, TableInfo.Column>(3);
        // An id declared INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL is expected as INTEGER, NOT
        // NULL, key position 1, the same way the live table reports it.
        _columnsLocalPresentacion.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalPresentacion.put("local_id", new TableInfo.Column("local_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalPresentacion.put("nombre", new TableInfo.Column("nombre", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalPresentacion = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysLocalPresentacion.add(new TableInfo.ForeignKey("local_reserva", "CASCADE", "NO ACTION", Arrays.asList("local_id"), Arrays.asList("local_id")));
        final HashSet<TableInfo.Index> _indicesLocalPresentacion = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalPresentacion = new TableInfo("local_presentacion", _columnsLocalPresentacion, _foreignKeysLocalPresentacion, _indicesLocalPresentacion);
        final TableInfo _existingLocalPresentacion = TableInfo.read(db, "local_presentacion");
        if (!_infoLocalPresentacion.equals(_existingLocalPresentacion)) {
          return new RoomOpenHelper.ValidationResult(false, "local_presentacion(pe.selriza.app.io.database.domain.local.MSLocalPresentacion).\n"
                  + " Expected:\n" + _infoLocalPresentacion + "\n"
                  + " Found:\n" + _existingLocalPresentacion);
        }
        final HashMap<String, TableInfo.Column> _columnsLocalPromotion = new HashMap<String, TableInfo.Column>(7);
        _columnsLocalPromotion.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalPromotion.put("texto", new TableInfo.Column("texto", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalPromotion.put("logo", new TableInfo.Column("logo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalPromotion.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalPromotion.put("nombre", new TableInfo.Column("nombre", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalPromotion.put("descuento", new TableInfo.Column("descuento", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalPromotion.put("local_id", new TableInfo.Column("local_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalPromotion = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysLocalPromotion.add(new TableInfo.ForeignKey("local_reserva", "CASCADE", "NO ACTION", Arrays.asList("local_id"), Arrays.asList("local_id")));
        final HashSet<TableInfo.Index> _indicesLocalPromotion = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalPromotion = new TableInfo("local_promotion", _columnsLocalPromotion, _foreignKeysLocalPromotion, _indicesLocalPromotion);
        final TableInfo _existingLocalPromotion = TableInfo.read(db, "local_promotion");
        if (!_infoLocalPromotion.equals(_existingLocalPromotion)) {
          return new RoomOpenHelper.ValidationResult(false, "local_promotion(pe.selriza.app.io.database.domain.local.MSLocalPromotion).\n"
                  + " Expected:\n" + _infoLocalPromotion + "\n"
                  + " Found:\n" + _existingLocalPromotion);
        }
        final HashMap<String, TableInfo.Column> _columnsLocalSentimiento = new HashMap<String, TableInfo.Column>(3);
        _columnsLocalSentimiento.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalSentimiento.put("local_id", new TableInfo.Column("local_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalSentimiento.put("tipo", new TableInfo.Column("tipo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalSentimiento = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysLocalSentimiento.add(new TableInfo.ForeignKey("local_reserva", "CASCADE", "NO ACTION", Arrays.asList("local_id"), Arrays.asList("local_id")));
        final HashSet<TableInfo.Index> _indicesLocalSentimiento = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalSentimiento = new TableInfo("local_sentimiento", _columnsLocalSentimiento, _foreignKeysLocalSentimiento, _indicesLocalSentimiento);
        final TableInfo _existingLocalSentimiento = TableInfo.read(db, "local_sentimiento");
        if (!_infoLocalSentimiento.equals(_existingLocalSentimiento)) {
          return new RoomOpenHelper.ValidationResult(false, "local_sentimiento(pe.selriza.app.io.database.domain.local.MSLocalSentimiento).\n"
                  + " Expected:\n" + _infoLocalSentimiento + "\n"
                  + " Found:\n" + _existingLocalSentimiento);
        }
        final HashMap<String, TableInfo.Column> _columnsTipoComida = new HashMap<String, TableInfo.Column>(3);
        _columnsTipoComida.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTipoComida.put("nombre", new TableInfo.Column("nombre", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTipoComida.put("imagen", new TableInfo.Column("imagen", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTipoComida = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTipoComida = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTipoComida = new TableInfo("tipo_comida", _columnsTipoComida, _foreignKeysTipoComida, _indicesTipoComida);
        final TableInfo _existingTipoComida = TableInfo.read(db, "tipo_comida");
        if (!_infoTipoComida.equals(_existingTipoComida)) {
          return new RoomOpenHelper.ValidationResult(false, "tipo_comida(pe.selriza.app.io.database.domain.tipocomida.MSTipoComida).\n"
                  + " Expected:\n" + _infoTipoComida + "\n"
                  + " Found:\n" + _existingTipoComida);
        }
        final HashMap<String, TableInfo.Column> _columnsColeccion = new HashMap<String, TableInfo.Column>(3);
        _columnsColeccion.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColeccion.put("nombre", new TableInfo.Column("nombre", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColeccion.put("imagen", new TableInfo.Column("imagen", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysColeccion = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesColeccion = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoColeccion = new TableInfo("coleccion", _columnsColeccion, _foreignKeysColeccion, _indicesColeccion);
        final TableInfo _existingColeccion = TableInfo.read(db, "coleccion");
        if (!_infoColeccion.equals(_existingColeccion)) {
          return new RoomOpenHelper.ValidationResult(false, "coleccion(pe.selriza.app.io.database.domain.coleccion.MSColeccion).\n"
                  + " Expected:\n" + _infoColeccion + "\n"
                  + " Found:\n" + _existingColeccion);
        }
        // Nine columns; only the integer id is NOT NULL, so the other eight entries pass false.
        final HashMap<String, TableInfo.Column> _columnsPatrocinado = new HashMap<String, TableInfo.Column>(9);
        _columnsPatrocinado.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPatrocinado.put("patrocionado_id", new TableInfo.Column("patrocionado_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPatrocinado.put("nombre_restaurante", new TableInfo.Column("nombre_restaurante", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPatrocinado.put("imagen_local", new TableInfo.Column("imagen_local", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPatrocinado.put("logo", new TableInfo.Column("logo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPatrocinado.put("distrito", new TableInfo.Column("distrito", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPatrocinado.put("telefono", new TableInfo.Column("telefono", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPatrocinado.put("tipo_comida", new TableInfo.Column("tipo_comida", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPatrocinado.put("estrellas", new TableInfo.Column("estrellas", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPatrocinado = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPatrocinado = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPatrocinado = new TableInfo("patrocinado", _columnsPatrocinado, _foreignKeysPatrocinado, _indicesPatrocinado);
        final TableInfo _existingPatrocinado = TableInfo.read(db, "patrocinado");
        if (!_infoPatrocinado.equals(_existingPatrocinado)) {
          return new RoomOpenHelper.ValidationResult(false, "patrocinado(pe.selriza.app.io.database.domain.patrocinado.MSPatrocinado).\n"
                  + " Expected:\n" + _infoPatrocinado + "\n"
                  + " Found:\n" + _existingPatrocinado);
        }
        final HashMap<String, TableInfo.Column> _columnsReservaPendiente = new HashMap<String, TableInfo.Column>(11);
        _columnsReservaPendiente.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReservaPendiente.put("fecha", new TableInfo.Column("fecha", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReservaPendiente.put("hora", new TableInfo.Column("hora", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReservaPendiente.put("id_local", new TableInfo.Column("id_local", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Expected as TEXT to match this table's own DDL; the REAL latitud in local_reserva is
        // checked separately and does not affect this entry.
        _columnsReservaPendiente.put("latitud", new TableInfo.Column("latitud", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReservaPendiente.put("longitud", new TableInfo.Column("longitud", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReservaPendiente.put("logo", new TableInfo.Column("logo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReservaPendiente.put("personas", new TableInfo.Column("personas", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReservaPendiente.put("restaurante", new TableInfo.Column("restaurante", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReservaPendiente.put("usuario_id", new TableInfo.Column("usuario_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReservaPendiente.put("nombre_usuario_reserva", new TableInfo.Column("nombre_usuario_reserva", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReservaPendiente = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReservaPendiente = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReservaPendiente = new TableInfo("reserva_pendiente", _columnsReservaPendiente, _foreignKeysReservaPendiente, _indicesReservaPendiente);
        final TableInfo _existingReservaPendiente = TableInfo.read(db, "reserva_pendiente");
        if (!_infoReservaPendiente.equals(_existingReservaPendiente)) {
          return new RoomOpenHelper.ValidationResult(false, "reserva_pendiente(pe.selriza.app.io.database.domain.pendiente.MSReservaPendiente).\n"
                  + " Expected:\n" + _infoReservaPendiente + "\n"
                  + " Found:\n" + _existingReservaPendiente);
        }
        final HashMap<String, TableInfo.Column> _columnsDistrito = new HashMap<String, TableInfo.Column>(3);
        _columnsDistrito.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDistrito.put("nombre", new TableInfo.Column("nombre", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDistrito.put("imagen", new TableInfo.Column("imagen", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDistrito = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDistrito = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDistrito = new TableInfo("distrito", _columnsDistrito, _foreignKeysDistrito, _indicesDistrito);
        final TableInfo _existingDistrito = TableInfo.read(db, "distrito");
        if (!_infoDistrito.equals(_existingDistrito)) {
          return new RoomOpenHelper.ValidationResult(false, "distrito(pe.selriza.app.io.database.domain.distrito.MSDistrito).\n"
                  + " Expected:\n" + _infoDistrito + "\n"
                  + " Found:\n" + _existingDistrito);
        }
        final HashMap<String, TableInfo.Column> _columnsCategoriaNetflix = new HashMap<String, TableInfo.Column>(3);
        _columnsCategoriaNetflix.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoriaNetflix.put("titulo", new TableInfo.Column("titulo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoriaNetflix.put("id_locales", new TableInfo.Column("id_locales", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategoriaNetflix = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategoriaNetflix = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategoriaNetflix = new TableInfo("categoria_netflix", _columnsCategoriaNetflix, _foreignKeysCategoriaNetflix, _indicesCategoriaNetflix);
        final TableInfo _existingCategoriaNetflix = TableInfo.read(db, "categoria_netflix");
        if (!_infoCategoriaNetflix.equals(_existingCategoriaNetflix)) {
          return new RoomOpenHelper.ValidationResult(false, "categoria_netflix(pe.selriza.app.io.database.domain.netflix.MSCategoriaNetflix).\n"
                  + " Expected:\n" + _infoCategoriaNetflix + "\n"
                  + " Found:\n" + _existingCategoriaNetflix);
        }
        final HashMap<String, TableInfo.Column> _columnsPrime = new HashMap<String, TableInfo.Column>(5);
        _columnsPrime.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrime.put("moneda", new TableInfo.Column("moneda", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrime.put("nombre", new TableInfo.Column("nombre", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrime.put("precio", new TableInfo.Column("precio", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrime.put("temporalidad", new TableInfo.Column("temporalidad", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPrime = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPrime = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPrime = new TableInfo("prime", _columnsPrime, _foreignKeysPrime, _indicesPrime);
        final TableInfo _existingPrime = TableInfo.read(db, "prime");
        if (!_infoPrime.equals(_existingPrime)) {
          return new RoomOpenHelper.ValidationResult(false, "prime(pe.selriza.app.io.database.domain.prime.MSPrime).\n"
                  + " Expected:\n" + _infoPrime + "\n"
                  + " Found:\n" + _existingPrime);
        }
        final HashMap<String, TableInfo.Column> _columnsZone = new HashMap<String, TableInfo.Column>(2);
        _columnsZone.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZone.put("nombre", new TableInfo.Column("nombre", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysZone = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesZone = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoZone = new TableInfo("zone", _columnsZone, _foreignKeysZone, _indicesZone);
        final TableInfo _existingZone = TableInfo.read(db, "zone");
        // zone is the last table checked; reaching a mismatch here means all fifteen earlier
        // tables already passed.
        if (!_infoZone.equals(_existingZone)) {
          return new RoomOpenHelper.ValidationResult(false, "zone(pe.selriza.app.io.database.domain.zone.MSZone).\n"
                  + " Expected:\n" + _infoZone + "\n"
                  + " Found:\n" + _existingZone);
        }
        // Reached only when every table matched; the message is null because nothing needs
        // reporting.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "223ed6af7f80c459336d629148607aef", "b740b56d8955b3cc5c2583dc7af4b109");
    // The callback built above is what turns opening into the create, migrate and validate steps;
    // a null config.name asks the framework helper for an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory comes from the builder configuration, so the SQLite implementation behind the
    // helper is chosen outside this class.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Both maps are empty because the schema declares no FTS shadow tables and no views. Only the
   * sixteen tables listed can be observed; a query that observes a table missing from this list
   * cannot be tracked.
   */
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "local_reserva","local_comentario","local_espacio_reserva","local_foto","local_plato","local_presentacion","local_promotion","local_sentimiento","tipo_comida","coleccion","patrocinado","reserva_pendiente","distrito","categoria_netflix","prime","zone");
  }

  /**
   * Deletes every row in all sixteen tables but keeps the schema and room_master_table.
   * assertNotMainThread rejects a call from the main thread unless the builder allowed main-thread
   * queries, since the work below blocks.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    // Uses the helper's writable connection directly; if the database was not open yet, this may
    // first run the create or migrate path.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // Deferred checks run at commit instead of after each statement; SQLite clears this
        // setting itself when the transaction ends, so the finally block has nothing to undo on
        // these releases.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // local_reserva is cleared first. With enforcement on, its cascade removes the linked rows
      // of the seven child tables at once; with enforcement off on older releases nothing
      // cascades, which is why each child table is still deleted by name below.
      _db.execSQL("DELETE FROM `local_reserva`");
      _db.execSQL("DELETE FROM `local_comentario`");
      _db.execSQL("DELETE FROM `local_espacio_reserva`");
      _db.execSQL("DELETE FROM `local_foto`");
      _db.execSQL("DELETE FROM `local_plato`");
      _db.execSQL("DELETE FROM `local_presentacion`");
      _db.execSQL("DELETE FROM `local_promotion`");
      _db.execSQL("DELETE FROM `local_sentimiento`");
      _db.execSQL("DELETE FROM `tipo_comida`");
      _db.execSQL("DELETE FROM `coleccion`");
      _db.execSQL("DELETE FROM `patrocinado`");
      _db.execSQL("DELETE FROM `reserva_pendiente`");
      _db.execSQL("DELETE FROM `distrito`");
      _db.execSQL("DELETE FROM `categoria_netflix`");
      _db.execSQL("DELETE FROM `prime`");
      _db.execSQL("DELETE FROM `zone`");
      // Without this call endTransaction rolls back, so a failure in any DELETE leaves every table
      // as it was.
      super.setTransactionSuccessful();
    } finally {
      // Closes this transaction level, committing only if setTransactionSuccessful was reached.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        // Restores the enforcement switched off before the transaction; only older releases took
        // that path.
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A full checkpoint copies write-ahead log contents back into the main database file; the
      // cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller wrapped this call in its own
      // transaction, endTransaction above closed only the inner level, inTransaction() stays true,
      // and the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Maps each of the nine DAO interfaces to the converter classes its implementation reports, so
   * RoomDatabase can match them against the converter instances supplied to the builder.
   */
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MSLocalDao.class, MSLocalDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MSColeccionDao.class, MSColeccionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MSDistritoDao.class, MSDistritoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MSZoneDao.class, MSZoneDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MSPatrocinadoDao.class, MSPatrocinadoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MSReservaPendienteDao.class, MSReservaPendienteDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MSTipoComidaDao.class, MSTipoComidaDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MSNetflixDao.class, MSNetflixDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MSPrimeDao.class, MSPrimeDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * No auto-migration specs exist for this schema, so a new empty set is returned on each call.
   */
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * Returns an empty list whatever map it receives; moving an older file to version 8 rests only
   * on the migrations and fallback settings in the DatabaseConfiguration.
   */
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  /**
   * Double-checked lazy creation: after the first call the unlocked volatile read returns the
   * cached DAO, and the second null check inside the lock stops two threads that both saw null
   * from building two instances. The DAO receives this database, so its queries run through this
   * instance, and the same object is returned for the life of the database.
   */
  @Override
  public MSLocalDao localDao() {
    if (_mSLocalDao != null) {
      return _mSLocalDao;
    } else {
      synchronized(this) {
        // Re-checked under the lock because another thread may have created the DAO between the
        // unlocked read and entering this block.
        if(_mSLocalDao == null) {
          _mSLocalDao = new MSLocalDao_Impl(this);
        }
        return _mSLocalDao;
      }
    }
  }

  /**
   * Same lazy pattern as localDao, locking on this database and caching in _mSColeccionDao.
   */
  @Override
  public MSColeccionDao coleccionDao() {
    if (_mSColeccionDao != null) {
      return _mSColeccionDao;
    } else {
      synchronized(this) {
        if(_mSColeccionDao == null) {
          _mSColeccionDao = new MSColeccionDao_Impl(this);
        }
        return _mSColeccionDao;
      }
    }
  }

  /**
   * Same lazy pattern, caching in _mSDistritoDao; all nine getters share the one monitor, so a
   * first call to one briefly blocks first calls to the others.
   */
  @Override
  public MSDistritoDao distritoDao() {
    if (_mSDistritoDao != null) {
      return _mSDistritoDao;
    } else {
      synchronized(this) {
        if(_mSDistritoDao == null) {
          _mSDistritoDao = new MSDistritoDao_Impl(this);
        }
        return _mSDistritoDao;
      }
    }
  }

  /**
   * Same lazy pattern, caching in _mSZoneDao.
   */
  @Override
  public MSZoneDao zoneDao() {
    if (_mSZoneDao != null) {
      return _mSZoneDao;
    } else {
      synchronized(this) {
        if(_mSZoneDao == null) {
          _mSZoneDao = new MSZoneDao_Impl(this);
        }
        return _mSZoneDao;
      }
    }
  }

  /**
   * Same lazy pattern, caching in _mSPatrocinadoDao.
   */
  @Override
  public MSPatrocinadoDao patrocinadoDao() {
    if (_mSPatrocinadoDao != null) {
      return _mSPatrocinadoDao;
    } else {
      synchronized(this) {
        if(_mSPatrocinadoDao == null) {
          _mSPatrocinadoDao = new MSPatrocinadoDao_Impl(this);
        }
        return _mSPatrocinadoDao;
      }
    }
  }

  /**
   * Same lazy pattern, caching in _mSReservaPendienteDao.
   */
  @Override
  public MSReservaPendienteDao reservaPendienteDao() {
    if (_mSReservaPendienteDao != null) {
      return _mSReservaPendienteDao;
    } else {
      synchronized(this) {
        if(_mSReservaPendienteDao == null) {
          _mSReservaPendienteDao = new MSReservaPendienteDao_Impl(this);
        }
        return _mSReservaPendienteDao;
      }
    }
  }

  /**
   * Same lazy pattern, caching in _mSTipoComidaDao.
   */
  @Override
  public MSTipoComidaDao tipoComidaDao() {
    if (_mSTipoComidaDao != null) {
      return _mSTipoComidaDao;
    } else {
      synchronized(this) {
        if(_mSTipoComidaDao == null) {
          _mSTipoComidaDao = new MSTipoComidaDao_Impl(this);
        }
        return _mSTipoComidaDao;
      }
    }
  }

  /**
   * Same lazy pattern, caching in _mSNetflixDao.
   */
  @Override
  public MSNetflixDao netflixDao() {
    if (_mSNetflixDao != null) {
      return _mSNetflixDao;
    } else {
      synchronized(this) {
        if(_mSNetflixDao == null) {
          _mSNetflixDao = new MSNetflixDao_Impl(this);
        }
        return _mSNetflixDao;
      }
    }
  }

  /**
   * Same lazy pattern, caching in _mSPrimeDao; once set, the field is never cleared by this class.
   */
  @Override
  public MSPrimeDao primeDao() {
    if (_mSPrimeDao != null) {
      return _mSPrimeDao;
    } else {
      synchronized(this) {
        if(_mSPrimeDao == null) {
          _mSPrimeDao = new MSPrimeDao_Impl(this);
        }
        return _mSPrimeDao;
      }
    }
  }
}
