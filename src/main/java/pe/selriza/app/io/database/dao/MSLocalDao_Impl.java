/*
 * Stores and loads MSLocalReserva rows and their child rows through Room on SQLite. Each
 * local_reserva row comes back as an MSLocalAllRelation that carries the row plus seven child
 * lists matched on local_id. Writes go through insertion adapters built once in the constructor,
 * all using INSERT OR REPLACE, and deletes go through reusable statements; every write runs in its
 * own transaction on the shared RoomDatabase, so a failing batch leaves nothing half written. Each
 * loader reads its parent cursor twice: the first pass collects local_id values into one map per
 * child table, the private fetch helpers then fill those maps with one IN query per table, and the
 * second pass builds the results from the filled maps. deleteAllLocal empties only local_reserva,
 * so child rows leave only through the per-local_id deletes, and every public method blocks the
 * calling thread.
 */
package pe.selriza.app.io.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import kotlin.Unit;

import pe.selriza.app.io.database.domain.local.MSLocalAllRelation;
import pe.selriza.app.io.database.domain.local.MSLocalComentario;
import pe.selriza.app.io.database.domain.local.MSLocalEspacioReserva;
import pe.selriza.app.io.database.domain.local.MSLocalFoto;
import pe.selriza.app.io.database.domain.local.MSLocalPlato;
import pe.selriza.app.io.database.domain.local.MSLocalPresentacion;
import pe.selriza.app.io.database.domain.local.MSLocalPromotion;
import pe.selriza.app.io.database.domain.local.MSLocalReserva;
import pe.selriza.app.io.database.domain.local.MSLocalReserva.Discount;
import pe.selriza.app.io.database.domain.local.MSLocalSentimiento;

/**
 * The class holds no mutable state of its own. The database handle, six insertion adapters and
 * eight shared delete statements are all final, created in the constructor and reused by every
 * call, so all data lives in the database and one instance can serve any number of calls in
 * sequence.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MSLocalDao_Impl implements MSLocalDao {
  // Database every adapter and statement is tied to. It also supplies beginTransaction,
  // setTransactionSuccessful and endTransaction, which each write method wraps around its work,
  // and it is the database the loaders and fetch helpers query.
  private final RoomDatabase __db;

  // Writes whole MSLocalReserva objects, 42 columns per row including nine flattened Discount
  // columns; both insertLocalReserva overloads go through it.
  private final EntityInsertionAdapter<MSLocalReserva> __insertionAdapterOfMSLocalReserva;

  // Writes local_presentacion rows. Its query maps an id of 0 to NULL, unlike the adapters for the
  // tables keyed by a String id.
  private final EntityInsertionAdapter<MSLocalPresentacion> __insertionAdapterOfMSLocalPresentacion;

  // Writes local_espacio_reserva rows, the rows the loaders later hand back as
  // MSLocalAllRelation.programacion.
  private final EntityInsertionAdapter<MSLocalEspacioReserva> __insertionAdapterOfMSLocalEspacioReserva;

  // Writes local_plato rows, returned by the loaders as MSLocalAllRelation.platos.
  private final EntityInsertionAdapter<MSLocalPlato> __insertionAdapterOfMSLocalPlato;

  // Writes local_comentario rows, returned by the loaders as MSLocalAllRelation.comentarios.
  private final EntityInsertionAdapter<MSLocalComentario> __insertionAdapterOfMSLocalComentario;

  // Writes local_promotion rows, returned as MSLocalAllRelation.localPromotions; like the
  // presentacion adapter it turns an id of 0 into NULL.
  private final EntityInsertionAdapter<MSLocalPromotion> __insertionAdapterOfMSLocalPromotion;

  // Takes no parameter and empties the whole local_reserva table, unlike every other delete
  // statement here.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllLocal;

  // This and the six statements after it each take one local_id argument and remove only that
  // local's rows from a single child table; each is reused between calls through acquire and
  // release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllPresentacion;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllEspacioDeReserva;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllPlato;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllComentario;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllPromotion;

  // This class has no insertion adapter for local_sentimiento, so here its rows are only read by
  // the loaders and removed by deleteAllSentimiento.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllSentimiento;

  // The same holds for local_foto: its rows are read by the loaders and cleared by deleteAllFoto,
  // but never written by this class.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllFoto;

  // Only wires adapters and statements to the database. No SQL runs here, because each object just
  // supplies its query text and the statement is compiled when it is first acquired.
  public MSLocalDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMSLocalReserva = new EntityInsertionAdapter<MSLocalReserva>(__db) {
      // Copies one entity into the 42 placeholders of the query from createQuery. The adapter
      // calls this once per entity while reusing the same compiled statement, so every position
      // must be rebound on each call or a value from the previous entity would linger.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MSLocalReserva entity) {
        // Positions follow the column list in createQuery: 1 is local_id, 14 is pagina_web, 42 is
        // discount_type_consumption_name. Each nullable String is bound as NULL, not as an empty
        // string, so a null field comes back null from the loaders.
        if (entity.localId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.localId);
        }
        if (entity.nombre == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.nombre);
        }
        if (entity.imagenFila == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.imagenFila);
        }
        if (entity.imagenLogo == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.imagenLogo);
        }
        if (entity.locExtract == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.locExtract);
        }
        if (entity.distrito == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.distrito);
        }
        if (entity.urlLocal == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.urlLocal);
        }
        if (entity.tipoComida == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.tipoComida);
        }
        if (entity.direccion == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.direccion);
        }
        if (entity.telefono == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.telefono);
        }
        if (entity.horarioAtencion == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.horarioAtencion);
        }
        if (entity.atencionMilPtos == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.atencionMilPtos);
        }
        if (entity.atencionQuiPtos == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.atencionQuiPtos);
        }
        if (entity.paginaWeb == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.paginaWeb);
        }
        // rating, latitud and longitud are bound without a null check, so this adapter never
        // writes NULL into these three columns. rating is read back with getFloat, so a value
        // written here as 4.5 returns as 4.5f.
        statement.bindDouble(15, entity.rating);
        statement.bindDouble(16, entity.latitud);
        statement.bindDouble(17, entity.longitud);
        if (entity.precioPromedio == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.precioPromedio);
        }
        if (entity.anticipacion == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.anticipacion);
        }
        if (entity.anticipacion2 == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.anticipacion2);
        }
        if (entity.imagenPrincipal == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.imagenPrincipal);
        }
        if (entity.imagenAcercaDe == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.imagenAcercaDe);
        }
        if (entity.acercaDe == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.acercaDe);
        }
        if (entity.mensajeHorarios == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.mensajeHorarios);
        }
        if (entity.cartaLocal == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.cartaLocal);
        }
        // SQLite has no boolean type, so each flag is written as 1 for true and 0 for false. The
        // loaders turn any nonzero value back into true, and loadLocalsReservaPuntos selects rows
        // by comparing the two points flags with 1.
        final int _tmp;
        _tmp = entity.milPuntos ? 1 : 0;
        statement.bindLong(26, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.quinientosPuntos ? 1 : 0;
        statement.bindLong(27, _tmp_1);
        final int _tmp_2;
        _tmp_2 = entity.atencionEnLocal ? 1 : 0;
        statement.bindLong(28, _tmp_2);
        if (entity.tiempoAnticipado == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.tiempoAnticipado);
        }
        // These three integers are bound directly with no null branch. orden is the column
        // loadLocalsReservaOrder sorts by; comentarioAsociado and espacioReservaId are read back
        // with getInt.
        statement.bindLong(30, entity.comentarioAsociado);
        statement.bindLong(31, entity.espacioReservaId);
        statement.bindLong(32, entity.orden);
        if (entity.comentariosConteo == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, entity.comentariosConteo);
        }
        // Discount is stored flattened into columns 34 to 42 of the same local_reserva row rather
        // than in a table of its own, so one insert writes both the local and its Discount.
        final Discount _tmpDiscount = entity.discount;
        if (_tmpDiscount != null) {
          // The id is written even when it is 0, so a present Discount always leaves
          // discount_discount_id non-NULL. That keeps a Discount whose text fields are all null
          // distinct from no Discount: the loaders rebuild it because one of the nine columns
          // holds a value.
          statement.bindLong(34, _tmpDiscount.id);
          if (_tmpDiscount.type == null) {
            statement.bindNull(35);
          } else {
            statement.bindString(35, _tmpDiscount.type);
          }
          if (_tmpDiscount.name == null) {
            statement.bindNull(36);
          } else {
            statement.bindString(36, _tmpDiscount.name);
          }
          if (_tmpDiscount.terms == null) {
            statement.bindNull(37);
          } else {
            statement.bindString(37, _tmpDiscount.terms);
          }
          if (_tmpDiscount.discountPercentage == null) {
            statement.bindNull(38);
          } else {
            statement.bindString(38, _tmpDiscount.discountPercentage);
          }
          if (_tmpDiscount.discountAmount == null) {
            statement.bindNull(39);
          } else {
            statement.bindString(39, _tmpDiscount.discountAmount);
          }
          if (_tmpDiscount.discountAmountMax == null) {
            statement.bindNull(40);
          } else {
            statement.bindString(40, _tmpDiscount.discountAmountMax);
          }
          if (_tmpDiscount.consumptionMin == null) {
            statement.bindNull(41);
          } else {
            statement.bindString(41, _tmpDiscount.consumptionMin);
          }
          if (_tmpDiscount.typeConsumptionName == null) {
            statement.bindNull(42);
          } else {
            statement.bindString(42, _tmpDiscount.typeConsumptionName);
          }
        } else {
          // A missing Discount writes NULL into all nine columns, the exact state in which the
          // loaders set discount to null; leaving any one of them non-NULL would bring back a
          // Discount object on the next load.
          statement.bindNull(34);
          statement.bindNull(35);
          statement.bindNull(36);
          statement.bindNull(37);
          statement.bindNull(38);
          statement.bindNull(39);
          statement.bindNull(40);
          statement.bindNull(41);
          statement.bindNull(42);
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // The 42 names here and the 42 bind positions above must stay in the same order, since a
        // position is matched to a column only by its place in this list. INSERT OR REPLACE makes
        // SQLite delete any existing row that conflicts on a primary or unique key before
        // inserting, so sending a local again overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `local_reserva` (`local_id`,`nombre`,`imagen_fila`,`imagen_logo`,`extract`,`distrito`,`url_local`,`tipo_comida`,`direccion`,`telefono`,`horario_atencion`,`atencion_mil_ptos`,`atencion_qui_ptos`,`pagina_web`,`rating`,`latitud`,`longitud`,`precio_promedio`,`anticipacion`,`anticipacion2`,`imagen_principal`,`imagen_acerca_de`,`acerca_de`,`mensaje_horarios`,`carta_local`,`mil_puntos`,`quinientos_puntos`,`atencion_en_local`,`tiempo_anticipado`,`comentario_asociado`,`espacio_reserva_id`,`orden`,`comentarios_conteo`,`discount_discount_id`,`discount_discount_type`,`discount_discount_name`,`discount_terms`,`discount_discount_percentage`,`discount_discount_amount`,`discount_discount_amount_max`,`discount_consumption_min`,`discount_type_consumption_name`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    this.__insertionAdapterOfMSLocalPresentacion = new EntityInsertionAdapter<MSLocalPresentacion>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MSLocalPresentacion entity) {
        // id is bound as a plain number even when it is 0; the query text below is what turns 0
        // into NULL.
        statement.bindLong(1, entity.id);
        if (entity.local_id == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.local_id);
        }
        if (entity.nombre == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.nombre);
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) stores NULL whenever the bound id is 0. When id is the table's INTEGER
        // PRIMARY KEY, SQLite then picks a fresh rowid, so an entity with id 0 is always added as
        // a new row, while one with id 7 replaces the existing row 7.
        return "INSERT OR REPLACE INTO `local_presentacion` (`id`,`local_id`,`nombre`) VALUES (nullif(?, 0),?,?)";
      }
    };
    this.__insertionAdapterOfMSLocalEspacioReserva = new EntityInsertionAdapter<MSLocalEspacioReserva>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MSLocalEspacioReserva entity) {
        // This id is a String bound as it stands, with no nullif, so no value gets special
        // treatment and replacement depends only on the stored text.
        if (entity.id == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.id);
        }
        if (entity.localId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.localId);
        }
        if (entity.hora == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.hora);
        }
        // dia is bound as an integer with no null branch and read back with getInt;
        // idProgramacionReservas at position 6 is read back with getLong.
        statement.bindLong(4, entity.dia);
        if (entity.fecha == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.fecha);
        }
        statement.bindLong(6, entity.idProgramacionReservas);
      }

      @Override
      @NonNull
      protected String createQuery() {
        // Six columns in the same order as bind positions 1 to 6 above. The espacio fetch helper
        // selects them in this same order and reads them by fixed index, so the two lists move
        // together.
        return "INSERT OR REPLACE INTO `local_espacio_reserva` (`id`,`local_id`,`hora`,`dia`,`fecha`,`id_programacion_reservas`) VALUES (?,?,?,?,?,?)";
      }
    };
    this.__insertionAdapterOfMSLocalPlato = new EntityInsertionAdapter<MSLocalPlato>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MSLocalPlato entity) {
        // Both id and localId may be null here. A plato stored with a null localId is never picked
        // up by the loaders, which fetch only children whose local_id matches a parent's.
        if (entity.id == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.id);
        }
        if (entity.nombre == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.nombre);
        }
        if (entity.imagen == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.imagen);
        }
        if (entity.localId == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.localId);
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // local_id is last in this table's column list, at position 4, and the plato fetch helper
        // reads it from index 3 to match.
        return "INSERT OR REPLACE INTO `local_plato` (`id`,`nombre`,`imagen`,`local_id`) VALUES (?,?,?,?)";
      }
    };
    this.__insertionAdapterOfMSLocalComentario = new EntityInsertionAdapter<MSLocalComentario>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MSLocalComentario entity) {
        // Ten values in table order; rating at position 6 is the only one bound without a null
        // branch.
        if (entity.id == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.id);
        }
        if (entity.titulo == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.titulo);
        }
        if (entity.fecha == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.fecha);
        }
        if (entity.autor == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.autor);
        }
        if (entity.comentario == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.comentario);
        }
        // Bound as a double and read back with getFloat in the comentario fetch helper, so a value
        // such as 3.7 comes back as the nearest float.
        statement.bindDouble(6, entity.rating);
        if (entity.totalMeGusta == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.totalMeGusta);
        }
        if (entity.utilidad == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.utilidad);
        }
        if (entity.urlRedesSociales == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.urlRedesSociales);
        }
        if (entity.localId == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.localId);
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // The column names here must match the SELECT list in the comentario fetch helper, which
        // reads the same ten columns by fixed index 0 to 9.
        return "INSERT OR REPLACE INTO `local_comentario` (`id`,`titulo`,`fecha`,`autor`,`comentario`,`rating`,`totalMeGusta`,`utilidad`,`url_redes_sociales`,`local_id`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }
    };
    this.__insertionAdapterOfMSLocalPromotion = new EntityInsertionAdapter<MSLocalPromotion>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MSLocalPromotion entity) {
        // Bound as a number even when 0; the nullif in createQuery turns 0 into NULL.
        statement.bindLong(1, entity.id);
        if (entity.texto == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.texto);
        }
        if (entity.logo == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.logo);
        }
        if (entity.color == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.color);
        }
        if (entity.nombre == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.nombre);
        }
        if (entity.descuento == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.descuento);
        }
        if (entity.localId == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.localId);
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // Same nullif rule as local_presentacion: an id of 0 becomes NULL, so for an INTEGER
        // PRIMARY KEY column SQLite assigns a new id instead of replacing a row with id 0.
        return "INSERT OR REPLACE INTO `local_promotion` (`id`,`texto`,`logo`,`color`,`nombre`,`descuento`,`local_id`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }
    };
    // Backs deleteAllLocal. With no WHERE clause, every local_reserva row goes while the child
    // tables keep theirs.
    this.__preparedStmtOfDeleteAllLocal = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM local_reserva";
        return _query;
      }
    };
    // Backs deleteAllPresentacion; the single ? is bound to the caller's local_id before each run.
    this.__preparedStmtOfDeleteAllPresentacion = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM local_presentacion WHERE local_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllEspacioDeReserva = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM local_espacio_reserva WHERE local_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllPlato = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM local_plato WHERE local_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllComentario = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM local_comentario WHERE local_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllPromotion = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM local_promotion WHERE local_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllSentimiento = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM local_sentimiento WHERE local_id = ?";
        return _query;
      }
    };
    // Backs deleteAllFoto. As with the other child deletes, a NULL argument matches no row,
    // because local_id = NULL is never true in SQL.
    this.__preparedStmtOfDeleteAllFoto = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM local_foto WHERE local_id = ?";
        return _query;
      }
    };
  }

  // Inserts every given entity in one transaction. If any insert throws, setTransactionSuccessful
  // is skipped and endTransaction rolls the whole batch back, so either all rows land or none do.
  // An empty argument list opens and commits an empty transaction.
  @Override
  public void insertLocalReserva(@NonNull final MSLocalReserva... localsReserva) {
    // Room check that throws if this blocking method is called from inside a suspending Room
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter runs its statement once per array element in array order, so if two elements
      // share a key the later one wins under INSERT OR REPLACE.
      __insertionAdapterOfMSLocalReserva.insert(localsReserva);
      // Reached only when every insert above returned normally; it marks the transaction so that
      // endTransaction commits instead of rolling back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both the normal and the exception path, so the transaction opened above is always
      // closed.
      __db.endTransaction();
    }
  }

  // Same all-or-nothing transaction as the varargs overload, for callers holding an ArrayList;
  // rows are inserted in list order, so a later duplicate replaces an earlier one.
  @Override
  public void insertLocalReserva(@NonNull final ArrayList<MSLocalReserva> localsReservas) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMSLocalReserva.insert(localsReservas);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts presentacion rows in one transaction. When id is the INTEGER PRIMARY KEY, each entity
  // with id 0 becomes a new row through the nullif in the adapter's query, so inserting the same
  // id-0 entity twice stores two rows.
  @Override
  public void insertLocalPresentacion(@NonNull final MSLocalPresentacion... localPresentacions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMSLocalPresentacion.insert(localPresentacions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts the rows that fill the programacion lists, in one transaction; a row whose String id
  // conflicts with an existing key replaces it.
  @Override
  public void insertLocalEspacioReserva(@NonNull final MSLocalEspacioReserva... localEspacioReservas) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMSLocalEspacioReserva.insert(localEspacioReservas);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // List overload of the method above with the same transaction rule: an exception part-way
  // through leaves none of the list's rows stored.
  @Override
  public void insertLocalEspacioReserva(
      @NonNull final ArrayList<MSLocalEspacioReserva> localEspacioReservas) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMSLocalEspacioReserva.insert(localEspacioReservas);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts plato rows in one transaction, replacing rows that conflict on a key. Rows whose
  // local_id matches no local_reserva row are never returned by any loader, because children are
  // fetched only for parent keys.
  @Override
  public void insertLocalPlato(@NonNull final MSLocalPlato... localPlatos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMSLocalPlato.insert(localPlatos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts comentario rows in one transaction; each surfaces in MSLocalAllRelation.comentarios of
  // the parent whose local_id it carries.
  @Override
  public void insertLocalComentario(@NonNull final MSLocalComentario... localComentarios) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMSLocalComentario.insert(localComentarios);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts promotion rows in one transaction; ids of 0 become new rows through the adapter's
  // nullif, and the rows surface in MSLocalAllRelation.localPromotions.
  @Override
  public void insertLocalPromotion(@NonNull final MSLocalPromotion... localPromotions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMSLocalPromotion.insert(localPromotions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Empties local_reserva in one transaction. Child rows stay in their tables, but no loader
  // returns them afterwards, since every loader starts from local_reserva and fetches children
  // only for the local_id values it found there.
  @Override
  public void deleteAllLocal() {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement; the outer finally gives it back through
    // release even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllLocal.acquire();
    try {
      __db.beginTransaction();
      try {
        // executeUpdateDelete returns the number of rows removed; that count is dropped, so
        // callers cannot tell an empty table from a cleared one.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllLocal.release(_stmt);
    }
  }

  // Removes the local_presentacion rows of one local_id in its own transaction; these are the rows
  // the loaders put in MSLocalAllRelation.presentacion.
  @Override
  public void deleteAllPresentacion(@NonNull final String localId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllPresentacion.acquire();
    // The null branch is reached only by callers that ignore @NonNull. Binding NULL makes the
    // condition local_id = NULL, which SQL never treats as true, so nothing is deleted.
    if (localId == null) {
      _stmt.bindNull(1);
    } else {
      // Bound before the transaction starts; the statement keeps this binding for the
      // executeUpdateDelete call below.
      _stmt.bindString(1, localId);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllPresentacion.release(_stmt);
    }
  }

  // Removes one local's local_espacio_reserva rows, the source of MSLocalAllRelation.programacion;
  // after this, a load returns an empty programacion list for that local until new rows are
  // inserted.
  @Override
  public void deleteAllEspacioDeReserva(@NonNull final String localId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllEspacioDeReserva.acquire();
    if (localId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, localId);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllEspacioDeReserva.release(_stmt);
    }
  }

  // Removes one local's local_plato rows, so its MSLocalAllRelation.platos comes back empty on the
  // next load while the local_reserva row itself stays.
  @Override
  public void deleteAllPlato(@NonNull final String localId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllPlato.acquire();
    if (localId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, localId);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllPlato.release(_stmt);
    }
  }

  // Removes one local's local_comentario rows. Example: clearing local A leaves the comentarios of
  // local B untouched, since the WHERE clause binds only A.
  @Override
  public void deleteAllComentario(@NonNull final String localId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllComentario.acquire();
    if (localId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, localId);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllComentario.release(_stmt);
    }
  }

  // Removes one local's local_promotion rows, the source of MSLocalAllRelation.localPromotions.
  @Override
  public void deleteAllPromotion(@NonNull final String localId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllPromotion.acquire();
    if (localId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, localId);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllPromotion.release(_stmt);
    }
  }

  // Removes one local's local_sentimiento rows, the source of MSLocalAllRelation.sentimientos;
  // this and the loaders are the only places this class touches that table.
  @Override
  public void deleteAllSentimiento(@NonNull final String localId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllSentimiento.acquire();
    if (localId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, localId);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllSentimiento.release(_stmt);
    }
  }

  // Removes one local's local_foto rows, the source of MSLocalAllRelation.localFotos, in its own
  // transaction like the other child deletes.
  @Override
  public void deleteAllFoto(@NonNull final String localId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllFoto.acquire();
    if (localId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, localId);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllFoto.release(_stmt);
    }
  }

  // Returns every local_reserva row with its seven child lists, in the order SQLite scans the
  // table since the query has no ORDER BY. However many parents there are, the children cost seven
  // extra queries, one per child table, split further only past 999 distinct local_id values. An
  // empty table gives an empty list and no child queries, because each fetch helper returns at
  // once on an empty map.
  @Override
  @NonNull
  public List<MSLocalAllRelation> loadLocalsReserva() {
    final String _sql = "SELECT * from local_reserva";
    // Pooled statement with zero arguments; release in the finally block returns it to the pool
    // after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor stays open through both passes and all seven child queries and is closed only in
    // the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      // Each column position is looked up by name once, before any row is read; a missing column
      // throws right here instead of producing wrong fields later.
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
      final int _cursorIndexOfNombre = CursorUtil.getColumnIndexOrThrow(_cursor, "nombre");
      final int _cursorIndexOfImagenFila = CursorUtil.getColumnIndexOrThrow(_cursor, "imagen_fila");
      final int _cursorIndexOfImagenLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "imagen_logo");
      // The field locExtract lives in a column named extract, so the lookup uses the column name;
      // renaming either side means updating this string and the adapter's query text together.
      final int _cursorIndexOfLocExtract = CursorUtil.getColumnIndexOrThrow(_cursor, "extract");
      final int _cursorIndexOfDistrito = CursorUtil.getColumnIndexOrThrow(_cursor, "distrito");
      final int _cursorIndexOfUrlLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "url_local");
      final int _cursorIndexOfTipoComida = CursorUtil.getColumnIndexOrThrow(_cursor, "tipo_comida");
      final int _cursorIndexOfDireccion = CursorUtil.getColumnIndexOrThrow(_cursor, "direccion");
      final int _cursorIndexOfTelefono = CursorUtil.getColumnIndexOrThrow(_cursor, "telefono");
      final int _cursorIndexOfHorarioAtencion = CursorUtil.getColumnIndexOrThrow(_cursor, "horario_atencion");
      final int _cursorIndexOfAtencionMilPtos = CursorUtil.getColumnIndexOrThrow(_cursor, "atencion_mil_ptos");
      final int _cursorIndexOfAtencionQuiPtos = CursorUtil.getColumnIndexOrThrow(_cursor, "atencion_qui_ptos");
      final int _cursorIndexOfPaginaWeb = CursorUtil.getColumnIndexOrThrow(_cursor, "pagina_web");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfLatitud = CursorUtil.getColumnIndexOrThrow(_cursor, "latitud");
      final int _cursorIndexOfLongitud = CursorUtil.getColumnIndexOrThrow(_cursor, "longitud");
      final int _cursorIndexOfPrecioPromedio = CursorUtil.getColumnIndexOrThrow(_cursor, "precio_promedio");
      final int _cursorIndexOfAnticipacion = CursorUtil.getColumnIndexOrThrow(_cursor, "anticipacion");
      final int _cursorIndexOfAnticipacion2 = CursorUtil.getColumnIndexOrThrow(_cursor, "anticipacion2");
      final int _cursorIndexOfImagenPrincipal = CursorUtil.getColumnIndexOrThrow(_cursor, "imagen_principal");
      final int _cursorIndexOfImagenAcercaDe = CursorUtil.getColumnIndexOrThrow(_cursor, "imagen_acerca_de");
      final int _cursorIndexOfAcercaDe = CursorUtil.getColumnIndexOrThrow(_cursor, "acerca_de");
      final int _cursorIndexOfMensajeHorarios = CursorUtil.getColumnIndexOrThrow(_cursor, "mensaje_horarios");
      final int _cursorIndexOfCartaLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "carta_local");
      final int _cursorIndexOfMilPuntos = CursorUtil.getColumnIndexOrThrow(_cursor, "mil_puntos");
      final int _cursorIndexOfQuinientosPuntos = CursorUtil.getColumnIndexOrThrow(_cursor, "quinientos_puntos");
      final int _cursorIndexOfAtencionEnLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "atencion_en_local");
      final int _cursorIndexOfTiempoAnticipado = CursorUtil.getColumnIndexOrThrow(_cursor, "tiempo_anticipado");
      final int _cursorIndexOfComentarioAsociado = CursorUtil.getColumnIndexOrThrow(_cursor, "comentario_asociado");
      final int _cursorIndexOfEspacioReservaId = CursorUtil.getColumnIndexOrThrow(_cursor, "espacio_reserva_id");
      final int _cursorIndexOfOrden = CursorUtil.getColumnIndexOrThrow(_cursor, "orden");
      final int _cursorIndexOfComentariosConteo = CursorUtil.getColumnIndexOrThrow(_cursor, "comentarios_conteo");
      final int _cursorIndexOfDiscountDiscountId = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_discount_id");
      final int _cursorIndexOfDiscountDiscountType = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_discount_type");
      final int _cursorIndexOfDiscountDiscountName = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_discount_name");
      final int _cursorIndexOfDiscountTerms = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_terms");
      final int _cursorIndexOfDiscountDiscountPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_discount_percentage");
      final int _cursorIndexOfDiscountDiscountAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_discount_amount");
      final int _cursorIndexOfDiscountDiscountAmountMax = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_discount_amount_max");
      final int _cursorIndexOfDiscountConsumptionMin = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_consumption_min");
      final int _cursorIndexOfDiscountTypeConsumptionName = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_type_consumption_name");
      // One map per child table, keyed by local_id. Each value is the very list that ends up in
      // the result, so the fetch helpers fill results by appending to lists they find in these
      // maps.
      final ArrayMap<String, ArrayList<MSLocalPresentacion>> _collectionlocalPresentacion = new ArrayMap<String, ArrayList<MSLocalPresentacion>>();
      final ArrayMap<String, ArrayList<MSLocalEspacioReserva>> _collectionlocalEspacioReserva = new ArrayMap<String, ArrayList<MSLocalEspacioReserva>>();
      final ArrayMap<String, ArrayList<MSLocalPlato>> _collectionlocalPlato = new ArrayMap<String, ArrayList<MSLocalPlato>>();
      final ArrayMap<String, ArrayList<MSLocalComentario>> _collectionlocalComentario = new ArrayMap<String, ArrayList<MSLocalComentario>>();
      final ArrayMap<String, ArrayList<MSLocalPromotion>> _collectionlocalPromotion = new ArrayMap<String, ArrayList<MSLocalPromotion>>();
      final ArrayMap<String, ArrayList<MSLocalSentimiento>> _collectionlocalSentimiento = new ArrayMap<String, ArrayList<MSLocalSentimiento>>();
      final ArrayMap<String, ArrayList<MSLocalFoto>> _collectionlocalFoto = new ArrayMap<String, ArrayList<MSLocalFoto>>();
      // First pass: only collects keys, so each child table is queried once for all parents before
      // any result object is built.
      while (_cursor.moveToNext()) {
        // _tmpKey through _tmpKey_5 all read the same local_id column of the same row, once per
        // map; the foto map further down reuses _tmpKey, so six reads serve seven maps.
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfLocalId);
        }
        final String _tmpKey_1;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpKey_1 = null;
        } else {
          _tmpKey_1 = _cursor.getString(_cursorIndexOfLocalId);
        }
        final String _tmpKey_2;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpKey_2 = null;
        } else {
          _tmpKey_2 = _cursor.getString(_cursorIndexOfLocalId);
        }
        final String _tmpKey_3;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpKey_3 = null;
        } else {
          _tmpKey_3 = _cursor.getString(_cursorIndexOfLocalId);
        }
        final String _tmpKey_4;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpKey_4 = null;
        } else {
          _tmpKey_4 = _cursor.getString(_cursorIndexOfLocalId);
        }
        final String _tmpKey_5;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpKey_5 = null;
        } else {
          _tmpKey_5 = _cursor.getString(_cursorIndexOfLocalId);
        }
        // A NULL local_id creates no entry, so that parent adds nothing to any child query; the
        // second pass gives it fresh empty lists.
        if (_tmpKey != null) {
          // containsKey keeps the first list when two rows share a local_id. With rows A, B, A the
          // map ends with two keys, each child query binds two values, and both A results later
          // share one list.
          if (!_collectionlocalPresentacion.containsKey(_tmpKey)) {
            _collectionlocalPresentacion.put(_tmpKey, new ArrayList<MSLocalPresentacion>());
          }
        }
        if (_tmpKey_1 != null) {
          if (!_collectionlocalEspacioReserva.containsKey(_tmpKey_1)) {
            _collectionlocalEspacioReserva.put(_tmpKey_1, new ArrayList<MSLocalEspacioReserva>());
          }
        }
        if (_tmpKey_2 != null) {
          if (!_collectionlocalPlato.containsKey(_tmpKey_2)) {
            _collectionlocalPlato.put(_tmpKey_2, new ArrayList<MSLocalPlato>());
          }
        }
        if (_tmpKey_3 != null) {
          if (!_collectionlocalComentario.containsKey(_tmpKey_3)) {
            _collectionlocalComentario.put(_tmpKey_3, new ArrayList<MSLocalComentario>());
          }
        }
        if (_tmpKey_4 != null) {
          if (!_collectionlocalPromotion.containsKey(_tmpKey_4)) {
            _collectionlocalPromotion.put(_tmpKey_4, new ArrayList<MSLocalPromotion>());
          }
        }
        if (_tmpKey_5 != null) {
          if (!_collectionlocalSentimiento.containsKey(_tmpKey_5)) {
            _collectionlocalSentimiento.put(_tmpKey_5, new ArrayList<MSLocalSentimiento>());
          }
        }
        // Keyed with _tmpKey like the presentacion map; it holds the same value as the other five
        // keys, so the foto map gets exactly the same key set.
        if (_tmpKey != null) {
          if (!_collectionlocalFoto.containsKey(_tmpKey)) {
            _collectionlocalFoto.put(_tmpKey, new ArrayList<MSLocalFoto>());
          }
        }
      }
      // Rewinds to before the first row so the second loop's first moveToNext lands on row 0;
      // without it the cursor would still be past the end and the result would be empty.
      _cursor.moveToPosition(-1);
      // Each helper runs one SELECT with an IN list over its map's keys and appends matching child
      // rows to the lists stored there; a key with no children keeps its empty list. The seven
      // calls touch separate maps, so their order does not affect the result.
      __fetchRelationshiplocalPresentacionAspeMesa247AppIoDatabaseDomainLocalMSLocalPresentacion(_collectionlocalPresentacion);
      __fetchRelationshiplocalEspacioReservaAspeMesa247AppIoDatabaseDomainLocalMSLocalEspacioReserva(_collectionlocalEspacioReserva);
      __fetchRelationshiplocalPlatoAspeMesa247AppIoDatabaseDomainLocalMSLocalPlato(_collectionlocalPlato);
      __fetchRelationshiplocalComentarioAspeMesa247AppIoDatabaseDomainLocalMSLocalComentario(_collectionlocalComentario);
      __fetchRelationshiplocalPromotionAspeMesa247AppIoDatabaseDomainLocalMSLocalPromotion(_collectionlocalPromotion);
      __fetchRelationshiplocalSentimientoAspeMesa247AppIoDatabaseDomainLocalMSLocalSentimiento(_collectionlocalSentimiento);
      __fetchRelationshiplocalFotoAspeMesa247AppIoDatabaseDomainLocalMSLocalFoto(_collectionlocalFoto);
      // Sized to the row count so adding one item per row never grows the list.
      final List<MSLocalAllRelation> _result = new ArrayList<MSLocalAllRelation>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MSLocalAllRelation _item;
        final MSLocalReserva _tmpLocalReserva;
        // The MSLocalReserva is left null only when all 42 columns are NULL. A single non-NULL
        // column, such as a row holding only nombre, still yields an object whose other String
        // fields are null.
        if (!(_cursor.isNull(_cursorIndexOfLocalId) && _cursor.isNull(_cursorIndexOfNombre) && _cursor.isNull(_cursorIndexOfImagenFila) && _cursor.isNull(_cursorIndexOfImagenLogo) && _cursor.isNull(_cursorIndexOfLocExtract) && _cursor.isNull(_cursorIndexOfDistrito) && _cursor.isNull(_cursorIndexOfUrlLocal) && _cursor.isNull(_cursorIndexOfTipoComida) && _cursor.isNull(_cursorIndexOfDireccion) && _cursor.isNull(_cursorIndexOfTelefono) && _cursor.isNull(_cursorIndexOfHorarioAtencion) && _cursor.isNull(_cursorIndexOfAtencionMilPtos) && _cursor.isNull(_cursorIndexOfAtencionQuiPtos) && _cursor.isNull(_cursorIndexOfPaginaWeb) && _cursor.isNull(_cursorIndexOfRating) && _cursor.isNull(_cursorIndexOfLatitud) && _cursor.isNull(_cursorIndexOfLongitud) && _cursor.isNull(_cursorIndexOfPrecioPromedio) && _cursor.isNull(_cursorIndexOfAnticipacion) && _cursor.isNull(_cursorIndexOfAnticipacion2) && _cursor.isNull(_cursorIndexOfImagenPrincipal) && _cursor.isNull(_cursorIndexOfImagenAcercaDe) && _cursor.isNull(_cursorIndexOfAcercaDe) && _cursor.isNull(_cursorIndexOfMensajeHorarios) && _cursor.isNull(_cursorIndexOfCartaLocal) && _cursor.isNull(_cursorIndexOfMilPuntos) && _cursor.isNull(_cursorIndexOfQuinientosPuntos) && _cursor.isNull(_cursorIndexOfAtencionEnLocal) && _cursor.isNull(_cursorIndexOfTiempoAnticipado) && _cursor.isNull(_cursorIndexOfComentarioAsociado) && _cursor.isNull(_cursorIndexOfEspacioReservaId) && _cursor.isNull(_cursorIndexOfOrden) && _cursor.isNull(_cursorIndexOfComentariosConteo) && _cursor.isNull(_cursorIndexOfDiscountDiscountId) && _cursor.isNull(_cursorIndexOfDiscountDiscountType) && _cursor.isNull(_cursorIndexOfDiscountDiscountName) && _cursor.isNull(_cursorIndexOfDiscountTerms) && _cursor.isNull(_cursorIndexOfDiscountDiscountPercentage) && _cursor.isNull(_cursorIndexOfDiscountDiscountAmount) && _cursor.isNull(_cursorIndexOfDiscountDiscountAmountMax) && _cursor.isNull(_cursorIndexOfDiscountConsumptionMin) && _cursor.isNull(_cursorIndexOfDiscountTypeConsumptionName))) {
          _tmpLocalReserva = new MSLocalReserva();
          if (_cursor.isNull(_cursorIndexOfLocalId)) {
            _tmpLocalReserva.localId = null;
          } else {
            _tmpLocalReserva.localId = _cursor.getString(_cursorIndexOfLocalId);
          }
          if (_cursor.isNull(_cursorIndexOfNombre)) {
            _tmpLocalReserva.nombre = null;
          } else {
            _tmpLocalReserva.nombre = _cursor.getString(_cursorIndexOfNombre);
          }
          if (_cursor.isNull(_cursorIndexOfImagenFila)) {
            _tmpLocalReserva.imagenFila = null;
          } else {
            _tmpLocalReserva.imagenFila = _cursor.getString(_cursorIndexOfImagenFila);
          }
          if (_cursor.isNull(_cursorIndexOfImagenLogo)) {
            _tmpLocalReserva.imagenLogo = null;
          } else {
            _tmpLocalReserva.imagenLogo = _cursor.getString(_cursorIndexOfImagenLogo);
          }
          if (_cursor.isNull(_cursorIndexOfLocExtract)) {
            _tmpLocalReserva.locExtract = null;
          } else {
            _tmpLocalReserva.locExtract = _cursor.getString(_cursorIndexOfLocExtract);
          }
          if (_cursor.isNull(_cursorIndexOfDistrito)) {
            _tmpLocalReserva.distrito = null;
          } else {
            _tmpLocalReserva.distrito = _cursor.getString(_cursorIndexOfDistrito);
          }
          if (_cursor.isNull(_cursorIndexOfUrlLocal)) {
            _tmpLocalReserva.urlLocal = null;
          } else {
            _tmpLocalReserva.urlLocal = _cursor.getString(_cursorIndexOfUrlLocal);
          }
          if (_cursor.isNull(_cursorIndexOfTipoComida)) {
            _tmpLocalReserva.tipoComida = null;
          } else {
            _tmpLocalReserva.tipoComida = _cursor.getString(_cursorIndexOfTipoComida);
          }
          if (_cursor.isNull(_cursorIndexOfDireccion)) {
            _tmpLocalReserva.direccion = null;
          } else {
            _tmpLocalReserva.direccion = _cursor.getString(_cursorIndexOfDireccion);
          }
          if (_cursor.isNull(_cursorIndexOfTelefono)) {
            _tmpLocalReserva.telefono = null;
          } else {
            _tmpLocalReserva.telefono = _cursor.getString(_cursorIndexOfTelefono);
          }
          if (_cursor.isNull(_cursorIndexOfHorarioAtencion)) {
            _tmpLocalReserva.horarioAtencion = null;
          } else {
            _tmpLocalReserva.horarioAtencion = _cursor.getString(_cursorIndexOfHorarioAtencion);
          }
          if (_cursor.isNull(_cursorIndexOfAtencionMilPtos)) {
            _tmpLocalReserva.atencionMilPtos = null;
          } else {
            _tmpLocalReserva.atencionMilPtos = _cursor.getString(_cursorIndexOfAtencionMilPtos);
          }
          if (_cursor.isNull(_cursorIndexOfAtencionQuiPtos)) {
            _tmpLocalReserva.atencionQuiPtos = null;
          } else {
            _tmpLocalReserva.atencionQuiPtos = _cursor.getString(_cursorIndexOfAtencionQuiPtos);
          }
          if (_cursor.isNull(_cursorIndexOfPaginaWeb)) {
            _tmpLocalReserva.paginaWeb = null;
          } else {
            _tmpLocalReserva.paginaWeb = _cursor.getString(_cursorIndexOfPaginaWeb);
          }
          // These three getters return primitives, so a NULL stored in rating, latitud or longitud
          // reads back as 0 rather than null.
          _tmpLocalReserva.rating = _cursor.getFloat(_cursorIndexOfRating);
          _tmpLocalReserva.latitud = _cursor.getDouble(_cursorIndexOfLatitud);
          _tmpLocalReserva.longitud = _cursor.getDouble(_cursorIndexOfLongitud);
          if (_cursor.isNull(_cursorIndexOfPrecioPromedio)) {
            _tmpLocalReserva.precioPromedio = null;
          } else {
            _tmpLocalReserva.precioPromedio = _cursor.getString(_cursorIndexOfPrecioPromedio);
          }
          if (_cursor.isNull(_cursorIndexOfAnticipacion)) {
            _tmpLocalReserva.anticipacion = null;
          } else {
            _tmpLocalReserva.anticipacion = _cursor.getString(_cursorIndexOfAnticipacion);
          }
          if (_cursor.isNull(_cursorIndexOfAnticipacion2)) {
            _tmpLocalReserva.anticipacion2 = null;
          } else {
            _tmpLocalReserva.anticipacion2 = _cursor.getString(_cursorIndexOfAnticipacion2);
          }
          if (_cursor.isNull(_cursorIndexOfImagenPrincipal)) {
            _tmpLocalReserva.imagenPrincipal = null;
          } else {
            _tmpLocalReserva.imagenPrincipal = _cursor.getString(_cursorIndexOfImagenPrincipal);
          }
          if (_cursor.isNull(_cursorIndexOfImagenAcercaDe)) {
            _tmpLocalReserva.imagenAcercaDe = null;
          } else {
            _tmpLocalReserva.imagenAcercaDe = _cursor.getString(_cursorIndexOfImagenAcercaDe);
          }
          if (_cursor.isNull(_cursorIndexOfAcercaDe)) {
            _tmpLocalReserva.acercaDe = null;
          } else {
            _tmpLocalReserva.acercaDe = _cursor.getString(_cursorIndexOfAcercaDe);
          }
          if (_cursor.isNull(_cursorIndexOfMensajeHorarios)) {
            _tmpLocalReserva.mensajeHorarios = null;
          } else {
            _tmpLocalReserva.mensajeHorarios = _cursor.getString(_cursorIndexOfMensajeHorarios);
          }
          if (_cursor.isNull(_cursorIndexOfCartaLocal)) {
            _tmpLocalReserva.cartaLocal = null;
          } else {
            _tmpLocalReserva.cartaLocal = _cursor.getString(_cursorIndexOfCartaLocal);
          }
          // Reverses the adapter's 1/0 encoding: any nonzero integer means true, and a NULL reads
          // as 0 and so becomes false.
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfMilPuntos);
          _tmpLocalReserva.milPuntos = _tmp != 0;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfQuinientosPuntos);
          _tmpLocalReserva.quinientosPuntos = _tmp_1 != 0;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfAtencionEnLocal);
          _tmpLocalReserva.atencionEnLocal = _tmp_2 != 0;
          if (_cursor.isNull(_cursorIndexOfTiempoAnticipado)) {
            _tmpLocalReserva.tiempoAnticipado = null;
          } else {
            _tmpLocalReserva.tiempoAnticipado = _cursor.getString(_cursorIndexOfTiempoAnticipado);
          }
          // A NULL in any of these three integer columns reads as 0; orden is read as a long, the
          // other two as int.
          _tmpLocalReserva.comentarioAsociado = _cursor.getInt(_cursorIndexOfComentarioAsociado);
          _tmpLocalReserva.espacioReservaId = _cursor.getInt(_cursorIndexOfEspacioReservaId);
          _tmpLocalReserva.orden = _cursor.getLong(_cursorIndexOfOrden);
          if (_cursor.isNull(_cursorIndexOfComentariosConteo)) {
            _tmpLocalReserva.comentariosConteo = null;
          } else {
            _tmpLocalReserva.comentariosConteo = _cursor.getString(_cursorIndexOfComentariosConteo);
          }
          // Builds a Discount when at least one of the nine discount columns holds a value.
          // Example: all nine NULL gives discount null, while only discount_discount_id = 0
          // present still gives a Discount with id 0 and null text fields.
          if (!(_cursor.isNull(_cursorIndexOfDiscountDiscountId) && _cursor.isNull(_cursorIndexOfDiscountDiscountType) && _cursor.isNull(_cursorIndexOfDiscountDiscountName) && _cursor.isNull(_cursorIndexOfDiscountTerms) && _cursor.isNull(_cursorIndexOfDiscountDiscountPercentage) && _cursor.isNull(_cursorIndexOfDiscountDiscountAmount) && _cursor.isNull(_cursorIndexOfDiscountDiscountAmountMax) && _cursor.isNull(_cursorIndexOfDiscountConsumptionMin) && _cursor.isNull(_cursorIndexOfDiscountTypeConsumptionName))) {
            _tmpLocalReserva.discount = new Discount();
            // Read without a null check, so when only the text columns are set the id comes back
            // as 0.
            _tmpLocalReserva.discount.id = _cursor.getInt(_cursorIndexOfDiscountDiscountId);
            if (_cursor.isNull(_cursorIndexOfDiscountDiscountType)) {
              _tmpLocalReserva.discount.type = null;
            } else {
              _tmpLocalReserva.discount.type = _cursor.getString(_cursorIndexOfDiscountDiscountType);
            }
            if (_cursor.isNull(_cursorIndexOfDiscountDiscountName)) {
              _tmpLocalReserva.discount.name = null;
            } else {
              _tmpLocalReserva.discount.name = _cursor.getString(_cursorIndexOfDiscountDiscountName);
            }
            if (_cursor.isNull(_cursorIndexOfDiscountTerms)) {
              _tmpLocalReserva.discount.terms = null;
            } else {
              _tmpLocalReserva.discount.terms = _cursor.getString(_cursorIndexOfDiscountTerms);
            }
            if (_cursor.isNull(_cursorIndexOfDiscountDiscountPercentage)) {
              _tmpLocalReserva.discount.discountPercentage = null;
            } else {
              _tmpLocalReserva.discount.discountPercentage = _cursor.getString(_cursorIndexOfDiscountDiscountPercentage);
            }
            if (_cursor.isNull(_cursorIndexOfDiscountDiscountAmount)) {
              _tmpLocalReserva.discount.discountAmount = null;
            } else {
              _tmpLocalReserva.discount.discountAmount = _cursor.getString(_cursorIndexOfDiscountDiscountAmount);
            }
            if (_cursor.isNull(_cursorIndexOfDiscountDiscountAmountMax)) {
              _tmpLocalReserva.discount.discountAmountMax = null;
            } else {
              _tmpLocalReserva.discount.discountAmountMax = _cursor.getString(_cursorIndexOfDiscountDiscountAmountMax);
            }
            if (_cursor.isNull(_cursorIndexOfDiscountConsumptionMin)) {
              _tmpLocalReserva.discount.consumptionMin = null;
            } else {
              _tmpLocalReserva.discount.consumptionMin = _cursor.getString(_cursorIndexOfDiscountConsumptionMin);
            }
            if (_cursor.isNull(_cursorIndexOfDiscountTypeConsumptionName)) {
              _tmpLocalReserva.discount.typeConsumptionName = null;
            } else {
              _tmpLocalReserva.discount.typeConsumptionName = _cursor.getString(_cursorIndexOfDiscountTypeConsumptionName);
            }
          } else {
            // Matches the adapter writing nine NULLs for a missing Discount, so a null discount
            // stays null across a write and a reload.
            _tmpLocalReserva.discount = null;
          }
        } else {
          // Reached only for a row that is NULL in every one of the 42 columns.
          _tmpLocalReserva = null;
        }
        // Same key as in the first pass; every non-null key has an entry in each map, because the
        // first pass created one for every non-null local_id it saw.
        final String _tmpKey_6;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpKey_6 = null;
        } else {
          _tmpKey_6 = _cursor.getString(_cursorIndexOfLocalId);
        }
        final ArrayList<MSLocalPresentacion> _tmpLocalPresentacionCollection;
        // Takes the list the presentacion helper filled; it is never null for a non-null key,
        // since the first pass put one in.
        if (_tmpKey_6 != null) {
          _tmpLocalPresentacionCollection = _collectionlocalPresentacion.get(_tmpKey_6);
        } else {
          // No list was prepared for a NULL key, so this parent gets a new empty list that no
          // other row shares.
          _tmpLocalPresentacionCollection = new ArrayList<MSLocalPresentacion>();
        }
        final String _tmpKey_7;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpKey_7 = null;
        } else {
          _tmpKey_7 = _cursor.getString(_cursorIndexOfLocalId);
        }
        final ArrayList<MSLocalEspacioReserva> _tmpLocalEspacioReservaCollection;
        if (_tmpKey_7 != null) {
          _tmpLocalEspacioReservaCollection = _collectionlocalEspacioReserva.get(_tmpKey_7);
        } else {
          _tmpLocalEspacioReservaCollection = new ArrayList<MSLocalEspacioReserva>();
        }
        final String _tmpKey_8;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpKey_8 = null;
        } else {
          _tmpKey_8 = _cursor.getString(_cursorIndexOfLocalId);
        }
        final ArrayList<MSLocalPlato> _tmpLocalPlatoCollection;
        if (_tmpKey_8 != null) {
          _tmpLocalPlatoCollection = _collectionlocalPlato.get(_tmpKey_8);
        } else {
          _tmpLocalPlatoCollection = new ArrayList<MSLocalPlato>();
        }
        final String _tmpKey_9;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpKey_9 = null;
        } else {
          _tmpKey_9 = _cursor.getString(_cursorIndexOfLocalId);
        }
        final ArrayList<MSLocalComentario> _tmpLocalComentarioCollection;
        if (_tmpKey_9 != null) {
          _tmpLocalComentarioCollection = _collectionlocalComentario.get(_tmpKey_9);
        } else {
          _tmpLocalComentarioCollection = new ArrayList<MSLocalComentario>();
        }
        final String _tmpKey_10;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpKey_10 = null;
        } else {
          _tmpKey_10 = _cursor.getString(_cursorIndexOfLocalId);
        }
        final ArrayList<MSLocalPromotion> _tmpLocalPromotionCollection;
        if (_tmpKey_10 != null) {
          _tmpLocalPromotionCollection = _collectionlocalPromotion.get(_tmpKey_10);
        } else {
          _tmpLocalPromotionCollection = new ArrayList<MSLocalPromotion>();
        }
        final String _tmpKey_11;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpKey_11 = null;
        } else {
          _tmpKey_11 = _cursor.getString(_cursorIndexOfLocalId);
        }
        final ArrayList<MSLocalSentimiento> _tmpLocalSentimientoCollection;
        if (_tmpKey_11 != null) {
          _tmpLocalSentimientoCollection = _collectionlocalSentimiento.get(_tmpKey_11);
        } else {
          _tmpLocalSentimientoCollection = new ArrayList<MSLocalSentimiento>();
        }
        final String _tmpKey_12;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpKey_12 = null;
        } else {
          _tmpKey_12 = _cursor.getString(_cursorIndexOfLocalId);
        }
        final ArrayList<MSLocalFoto> _tmpLocalFotoCollection;
        if (_tmpKey_12 != null) {
          _tmpLocalFotoCollection = _collectionlocalFoto.get(_tmpKey_12);
        } else {
          _tmpLocalFotoCollection = new ArrayList<MSLocalFoto>();
        }
        // All lists come from maps created in this call, so two calls never share lists; within
        // one call, rows with the same local_id share each of their seven lists.
        _item = new MSLocalAllRelation();
        _item.localReserva = _tmpLocalReserva;
        _item.presentacion = _tmpLocalPresentacionCollection;
        _item.programacion = _tmpLocalEspacioReservaCollection;
        _item.platos = _tmpLocalPlatoCollection;
        _item.comentarios = _tmpLocalComentarioCollection;
        _item.localPromotions = _tmpLocalPromotionCollection;
        _item.sentimientos = _tmpLocalSentimientoCollection;
        _item.localFotos = _tmpLocalFotoCollection;
        // Items are added in cursor order, one per parent row, so the result size equals the row
        // count.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, so the pooled statement goes back
      // only after nothing reads from it.
      _cursor.close();
      _statement.release();
    }
  }

  // Same two-pass assembly as loadLocalsReserva, with rows sorted ascending by orden. The sort
  // survives because the second pass walks the cursor in its own order after the rewind; rows with
  // equal orden come out in no fixed order.
  @Override
  @NonNull
  public List<MSLocalAllRelation> loadLocalsReservaOrder() {
    // ORDER BY applies to this parent query only. The child queries in the fetch helpers have no
    // ORDER BY, so each child list keeps the order SQLite returns it in, not any order tied to
    // orden.
    final String _sql = "SELECT * from local_reserva ORDER BY orden";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Both passes read this one cursor and no query re-runs between them, so the second pass sees
    // the rows in the same sorted order as the first.
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      // Column positions are looked up afresh on every call rather than cached, so each call
      // matches the layout of its own cursor.
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
      final int _cursorIndexOfNombre = CursorUtil.getColumnIndexOrThrow(_cursor, "nombre");
      final int _cursorIndexOfImagenFila = CursorUtil.getColumnIndexOrThrow(_cursor, "imagen_fila");
      final int _cursorIndexOfImagenLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "imagen_logo");
      final int _cursorIndexOfLocExtract = CursorUtil.getColumnIndexOrThrow(_cursor, "extract");
      final int _cursorIndexOfDistrito = CursorUtil.getColumnIndexOrThrow(_cursor, "distrito");
      final int _cursorIndexOfUrlLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "url_local");
      final int _cursorIndexOfTipoComida = CursorUtil.getColumnIndexOrThrow(_cursor, "tipo_comida");
      final int _cursorIndexOfDireccion = CursorUtil.getColumnIndexOrThrow(_cursor, "direccion");
      final int _cursorIndexOfTelefono = CursorUtil.getColumnIndexOrThrow(_cursor, "telefono");
      final int _cursorIndexOfHorarioAtencion = CursorUtil.getColumnIndexOrThrow(_cursor, "horario_atencion");
      final int _cursorIndexOfAtencionMilPtos = CursorUtil.getColumnIndexOrThrow(_cursor, "atencion_mil_ptos");
      final int _cursorIndexOfAtencionQuiPtos = CursorUtil.getColumnIndexOrThrow(_cursor, "atencion_qui_ptos");
      final int _cursorIndexOfPaginaWeb = CursorUtil.getColumnIndexOrThrow(_cursor, "pagina_web");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfLatitud = CursorUtil.getColumnIndexOrThrow(_cursor, "latitud");
      final int _cursorIndexOfLongitud = CursorUtil.getColumnIndexOrThrow(_cursor, "longitud");
      final int _cursorIndexOfPrecioPromedio = CursorUtil.getColumnIndexOrThrow(_cursor, "precio_promedio");
      final int _cursorIndexOfAnticipacion = CursorUtil.getColumnIndexOrThrow(_cursor, "anticipacion");
      final int _cursorIndexOfAnticipacion2 = CursorUtil.getColumnIndexOrThrow(_cursor, "anticipacion2");
      final int _cursorIndexOfImagenPrincipal = CursorUtil.getColumnIndexOrThrow(_cursor, "imagen_principal");
      final int _cursorIndexOfImagenAcercaDe = CursorUtil.getColumnIndexOrThrow(_cursor, "imagen_acerca_de");
      final int _cursorIndexOfAcercaDe = CursorUtil.getColumnIndexOrThrow(_cursor, "acerca_de");
      final int _cursorIndexOfMensajeHorarios = CursorUtil.getColumnIndexOrThrow(_cursor, "mensaje_horarios");
      final int _cursorIndexOfCartaLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "carta_local");
      final int _cursorIndexOfMilPuntos = CursorUtil.getColumnIndexOrThrow(_cursor, "mil_puntos");
      final int _cursorIndexOfQuinientosPuntos = CursorUtil.getColumnIndexOrThrow(_cursor, "quinientos_puntos");
      final int _cursorIndexOfAtencionEnLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "atencion_en_local");
      final int _cursorIndexOfTiempoAnticipado = CursorUtil.getColumnIndexOrThrow(_cursor, "tiempo_anticipado");
      final int _cursorIndexOfComentarioAsociado = CursorUtil.getColumnIndexOrThrow(_cursor, "comentario_asociado");
      final int _cursorIndexOfEspacioReservaId = CursorUtil.getColumnIndexOrThrow(_cursor, "espacio_reserva_id");
      // orden is located like any other column; the sorting itself happens in SQL, not in this
      // code.
      final int _cursorIndexOfOrden = CursorUtil.getColumnIndexOrThrow(_cursor, "orden");
      final int _cursorIndexOfComentariosConteo = CursorUtil.getColumnIndexOrThrow(_cursor, "comentarios_conteo");
      final int _cursorIndexOfDiscountDiscountId = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_discount_id");
      final int _cursorIndexOfDiscountDiscountType = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_discount_type");
      final int _cursorIndexOfDiscountDiscountName = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_discount_name");
      final int _cursorIndexOfDiscountTerms = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_terms");
      final int _cursorIndexOfDiscountDiscountPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_discount_percentage");
      final int _cursorIndexOfDiscountDiscountAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_discount_amount");
      final int _cursorIndexOfDiscountDiscountAmountMax = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_discount_amount_max");
      final int _cursorIndexOfDiscountConsumptionMin = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_consumption_min");
      final int _cursorIndexOfDiscountTypeConsumptionName = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_type_consumption_name");
      final ArrayMap<String, ArrayList<MSLocalPresentacion>> _collectionlocalPresentacion = new ArrayMap<String, ArrayList<MSLocalPresentacion>>();
      final ArrayMap<String, ArrayList<MSLocalEspacioReserva>> _collectionlocalEspacioReserva = new ArrayMap<String, ArrayList<MSLocalEspacioReserva>>();
      final ArrayMap<String, ArrayList<MSLocalPlato>> _collectionlocalPlato = new ArrayMap<String, ArrayList<MSLocalPlato>>();
      final ArrayMap<String, ArrayList<MSLocalComentario>> _collectionlocalComentario = new ArrayMap<String, ArrayList<MSLocalComentario>>();
      final ArrayMap<String, ArrayList<MSLocalPromotion>> _collectionlocalPromotion = new ArrayMap<String, ArrayList<MSLocalPromotion>>();
      final ArrayMap<String, ArrayList<MSLocalSentimiento>> _collectionlocalSentimiento = new ArrayMap<String, ArrayList<MSLocalSentimiento>>();
      final ArrayMap<String, ArrayList<MSLocalFoto>> _collectionlocalFoto = new ArrayMap<String, ArrayList<MSLocalFoto>>();
      // The first pass visits rows in orden order too, but the maps do not keep insertion order,
      // which is harmless because the second pass, not the maps, fixes the order of the result.
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfLocalId);
        }
        final String _tmpKey_1;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpKey_1 = null;
        } else {
          _tmpKey_1 = _cursor.getString(_cursorIndexOfLocalId);
        }
        final String _tmpKey_2;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpKey_2 = null;
        } else {
          _tmpKey_2 = _cursor.getString(_cursorIndexOfLocalId);
        }
        final String _tmpKey_3;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpKey_3 = null;
        } else {
          _tmpKey_3 = _cursor.getString(_cursorIndexOfLocalId);
        }
        final String _tmpKey_4;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpKey_4 = null;
        } else {
          _tmpKey_4 = _cursor.getString(_cursorIndexOfLocalId);
        }
        final String _tmpKey_5;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpKey_5 = null;
        } else {
          _tmpKey_5 = _cursor.getString(_cursorIndexOfLocalId);
        }
        // All seven maps receive the same set of non-null keys, so all seven child queries bind
        // the same values.
        if (_tmpKey != null) {
          if (!_collectionlocalPresentacion.containsKey(_tmpKey)) {
            _collectionlocalPresentacion.put(_tmpKey, new ArrayList<MSLocalPresentacion>());
          }
        }
        if (_tmpKey_1 != null) {
          if (!_collectionlocalEspacioReserva.containsKey(_tmpKey_1)) {
            _collectionlocalEspacioReserva.put(_tmpKey_1, new ArrayList<MSLocalEspacioReserva>());
          }
        }
        if (_tmpKey_2 != null) {
          if (!_collectionlocalPlato.containsKey(_tmpKey_2)) {
            _collectionlocalPlato.put(_tmpKey_2, new ArrayList<MSLocalPlato>());
          }
        }
        if (_tmpKey_3 != null) {
          if (!_collectionlocalComentario.containsKey(_tmpKey_3)) {
            _collectionlocalComentario.put(_tmpKey_3, new ArrayList<MSLocalComentario>());
          }
        }
        if (_tmpKey_4 != null) {
          if (!_collectionlocalPromotion.containsKey(_tmpKey_4)) {
            _collectionlocalPromotion.put(_tmpKey_4, new ArrayList<MSLocalPromotion>());
          }
        }
        if (_tmpKey_5 != null) {
          if (!_collectionlocalSentimiento.containsKey(_tmpKey_5)) {
            _collectionlocalSentimiento.put(_tmpKey_5, new ArrayList<MSLocalSentimiento>());
          }
        }
        // Reuses _tmpKey because it already holds this row's local_id; no seventh read of the
        // column is needed.
        if (_tmpKey != null) {
          if (!_collectionlocalFoto.containsKey(_tmpKey)) {
            _collectionlocalFoto.put(_tmpKey, new ArrayList<MSLocalFoto>());
          }
        }
      }
      // After the rewind the second loop starts again at the row with the lowest orden.
      _cursor.moveToPosition(-1);
      // The lists are filled before any result is built; because each result holds these same list
      // objects, everything a helper appends is visible through the returned items.
      __fetchRelationshiplocalPresentacionAspeMesa247AppIoDatabaseDomainLocalMSLocalPresentacion(_collectionlocalPresentacion);
      __fetchRelationshiplocalEspacioReservaAspeMesa247AppIoDatabaseDomainLocalMSLocalEspacioReserva(_collectionlocalEspacioReserva);
      __fetchRelationshiplocalPlatoAspeMesa247AppIoDatabaseDomainLocalMSLocalPlato(_collectionlocalPlato);
      __fetchRelationshiplocalComentarioAspeMesa247AppIoDatabaseDomainLocalMSLocalComentario(_collectionlocalComentario);
      __fetchRelationshiplocalPromotionAspeMesa247AppIoDatabaseDomainLocalMSLocalPromotion(_collectionlocalPromotion);
      __fetchRelationshiplocalSentimientoAspeMesa247AppIoDatabaseDomainLocalMSLocalSentimiento(_collectionlocalSentimiento);
      __fetchRelationshiplocalFotoAspeMesa247AppIoDatabaseDomainLocalMSLocalFoto(_collectionlocalFoto);
      final List<MSLocalAllRelation> _result = new ArrayList<MSLocalAllRelation>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MSLocalAllRelation _item;
        final MSLocalReserva _tmpLocalReserva;
        // The 42 tests short-circuit, so a row with a non-NULL local_id settles the check at the
        // first test and builds the entity at once.
        if (!(_cursor.isNull(_cursorIndexOfLocalId) && _cursor.isNull(_cursorIndexOfNombre) && _cursor.isNull(_cursorIndexOfImagenFila) && _cursor.isNull(_cursorIndexOfImagenLogo) && _cursor.isNull(_cursorIndexOfLocExtract) && _cursor.isNull(_cursorIndexOfDistrito) && _cursor.isNull(_cursorIndexOfUrlLocal) && _cursor.isNull(_cursorIndexOfTipoComida) && _cursor.isNull(_cursorIndexOfDireccion) && _cursor.isNull(_cursorIndexOfTelefono) && _cursor.isNull(_cursorIndexOfHorarioAtencion) && _cursor.isNull(_cursorIndexOfAtencionMilPtos) && _cursor.isNull(_cursorIndexOfAtencionQuiPtos) && _cursor.isNull(_cursorIndexOfPaginaWeb) && _cursor.isNull(_cursorIndexOfRating) && _cursor.isNull(_cursorIndexOfLatitud) && _cursor.isNull(_cursorIndexOfLongitud) && _cursor.isNull(_cursorIndexOfPrecioPromedio) && _cursor.isNull(_cursorIndexOfAnticipacion) && _cursor.isNull(_cursorIndexOfAnticipacion2) && _cursor.isNull(_cursorIndexOfImagenPrincipal) && _cursor.isNull(_cursorIndexOfImagenAcercaDe) && _cursor.isNull(_cursorIndexOfAcercaDe) && _cursor.isNull(_cursorIndexOfMensajeHorarios) && _cursor.isNull(_cursorIndexOfCartaLocal) && _cursor.isNull(_cursorIndexOfMilPuntos) && _cursor.isNull(_cursorIndexOfQuinientosPuntos) && _cursor.isNull(_cursorIndexOfAtencionEnLocal) && _cursor.isNull(_cursorIndexOfTiempoAnticipado) && _cursor.isNull(_cursorIndexOfComentarioAsociado) && _cursor.isNull(_cursorIndexOfEspacioReservaId) && _cursor.isNull(_cursorIndexOfOrden) && _cursor.isNull(_cursorIndexOfComentariosConteo) && _cursor.isNull(_cursorIndexOfDiscountDiscountId) && _cursor.isNull(_cursorIndexOfDiscountDiscountType) && _cursor.isNull(_cursorIndexOfDiscountDiscountName) && _cursor.isNull(_cursorIndexOfDiscountTerms) && _cursor.isNull(_cursorIndexOfDiscountDiscountPercentage) && _cursor.isNull(_cursorIndexOfDiscountDiscountAmount) && _cursor.isNull(_cursorIndexOfDiscountDiscountAmountMax) && _cursor.isNull(_cursorIndexOfDiscountConsumptionMin) && _cursor.isNull(_cursorIndexOfDiscountTypeConsumptionName))) {
          _tmpLocalReserva = new MSLocalReserva();
          if (_cursor.isNull(_cursorIndexOfLocalId)) {
            _tmpLocalReserva.localId = null;
          } else {
            _tmpLocalReserva.localId = _cursor.getString(_cursorIndexOfLocalId);
          }
          if (_cursor.isNull(_cursorIndexOfNombre)) {
            _tmpLocalReserva.nombre = null;
          } else {
            _tmpLocalReserva.nombre = _cursor.getString(_cursorIndexOfNombre);
          }
          if (_cursor.isNull(_cursorIndexOfImagenFila)) {
            _tmpLocalReserva.imagenFila = null;
          } else {
            _tmpLocalReserva.imagenFila = _cursor.getString(_cursorIndexOfImagenFila);
          }
          if (_cursor.isNull(_cursorIndexOfImagenLogo)) {
            _tmpLocalReserva.imagenLogo = null;
          } else {
            _tmpLocalReserva.imagenLogo = _cursor.getString(_cursorIndexOfImagenLogo);
          }
          if (_cursor.isNull(_cursorIndexOfLocExtract)) {
            _tmpLocalReserva.locExtract = null;
          } else {
            _tmpLocalReserva.locExtract = _cursor.getString(_cursorIndexOfLocExtract);
          }
          if (_cursor.isNull(_cursorIndexOfDistrito)) {
            _tmpLocalReserva.distrito = null;
          } else {
            _tmpLocalReserva.distrito = _cursor.getString(_cursorIndexOfDistrito);
          }
          if (_cursor.isNull(_cursorIndexOfUrlLocal)) {
            _tmpLocalReserva.urlLocal = null;
          } else {
            _tmpLocalReserva.urlLocal = _cursor.getString(_cursorIndexOfUrlLocal);
          }
          if (_cursor.isNull(_cursorIndexOfTipoComida)) {
            _tmpLocalReserva.tipoComida = null;
          } else {
            _tmpLocalReserva.tipoComida = _cursor.getString(_cursorIndexOfTipoComida);
          }
          if (_cursor.isNull(_cursorIndexOfDireccion)) {
            _tmpLocalReserva.direccion = null;
          } else {
            _tmpLocalReserva.direccion = _cursor.getString(_cursorIndexOfDireccion);
          }
          if (_cursor.isNull(_cursorIndexOfTelefono)) {
            _tmpLocalReserva.telefono = null;
          } else {
            _tmpLocalReserva.telefono = _cursor.getString(_cursorIndexOfTelefono);
          }
          if (_cursor.isNull(_cursorIndexOfHorarioAtencion)) {
            _tmpLocalReserva.horarioAtencion = null;
          } else {
            _tmpLocalReserva.horarioAtencion = _cursor.getString(_cursorIndexOfHorarioAtencion);
          }
          if (_cursor.isNull(_cursorIndexOfAtencionMilPtos)) {
            _tmpLocalReserva.atencionMilPtos = null;
          } else {
            _tmpLocalReserva.atencionMilPtos = _cursor.getString(_cursorIndexOfAtencionMilPtos);
          }
          if (_cursor.isNull(_cursorIndexOfAtencionQuiPtos)) {
            _tmpLocalReserva.atencionQuiPtos = null;
          } else {
            _tmpLocalReserva.atencionQuiPtos = _cursor.getString(_cursorIndexOfAtencionQuiPtos);
          }
          if (_cursor.isNull(_cursorIndexOfPaginaWeb)) {
            _tmpLocalReserva.paginaWeb = null;
          } else {
            _tmpLocalReserva.paginaWeb = _cursor.getString(_cursorIndexOfPaginaWeb);
          }
          _tmpLocalReserva.rating = _cursor.getFloat(_cursorIndexOfRating);
          _tmpLocalReserva.latitud = _cursor.getDouble(_cursorIndexOfLatitud);
          _tmpLocalReserva.longitud = _cursor.getDouble(_cursorIndexOfLongitud);
          if (_cursor.isNull(_cursorIndexOfPrecioPromedio)) {
            _tmpLocalReserva.precioPromedio = null;
          } else {
            _tmpLocalReserva.precioPromedio = _cursor.getString(_cursorIndexOfPrecioPromedio);
          }
          if (_cursor.isNull(_cursorIndexOfAnticipacion)) {
            _tmpLocalReserva.anticipacion = null;
          } else {
            _tmpLocalReserva.anticipacion = _cursor.getString(_cursorIndexOfAnticipacion);
          }
          if (_cursor.isNull(_cursorIndexOfAnticipacion2)) {
            _tmpLocalReserva.anticipacion2 = null;
          } else {
            _tmpLocalReserva.anticipacion2 = _cursor.getString(_cursorIndexOfAnticipacion2);
          }
          if (_cursor.isNull(_cursorIndexOfImagenPrincipal)) {
            _tmpLocalReserva.imagenPrincipal = null;
          } else {
            _tmpLocalReserva.imagenPrincipal = _cursor.getString(_cursorIndexOfImagenPrincipal);
          }
          if (_cursor.isNull(_cursorIndexOfImagenAcercaDe)) {
            _tmpLocalReserva.imagenAcercaDe = null;
          } else {
            _tmpLocalReserva.imagenAcercaDe = _cursor.getString(_cursorIndexOfImagenAcercaDe);
          }
          if (_cursor.isNull(_cursorIndexOfAcercaDe)) {
            _tmpLocalReserva.acercaDe = null;
          } else {
            _tmpLocalReserva.acercaDe = _cursor.getString(_cursorIndexOfAcercaDe);
          }
          if (_cursor.isNull(_cursorIndexOfMensajeHorarios)) {
            _tmpLocalReserva.mensajeHorarios = null;
          } else {
            _tmpLocalReserva.mensajeHorarios = _cursor.getString(_cursorIndexOfMensajeHorarios);
          }
          if (_cursor.isNull(_cursorIndexOfCartaLocal)) {
            _tmpLocalReserva.cartaLocal = null;
          } else {
            _tmpLocalReserva.cartaLocal = _cursor.getString(_cursorIndexOfCartaLocal);
          }
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfMilPuntos);
          _tmpLocalReserva.milPuntos = _tmp != 0;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfQuinientosPuntos);
          _tmpLocalReserva.quinientosPuntos = _tmp_1 != 0;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfAtencionEnLocal);
          _tmpLocalReserva.atencionEnLocal = _tmp_2 != 0;
          if (_cursor.isNull(_cursorIndexOfTiempoAnticipado)) {
            _tmpLocalReserva.tiempoAnticipado = null;
          } else {
            _tmpLocalReserva.tiempoAnticipado = _cursor.getString(_cursorIndexOfTiempoAnticipado);
          }
          _tmpLocalReserva.comentarioAsociado = _cursor.getInt(_cursorIndexOfComentarioAsociado);
          _tmpLocalReserva.espacioReservaId = _cursor.getInt(_cursorIndexOfEspacioReservaId);
          // orden is read back as the same value the query sorted on. NULL orden values sort first
          // in SQLite's ascending order and read back here as 0.
          _tmpLocalReserva.orden = _cursor.getLong(_cursorIndexOfOrden);
          if (_cursor.isNull(_cursorIndexOfComentariosConteo)) {
            _tmpLocalReserva.comentariosConteo = null;
          } else {
            _tmpLocalReserva.comentariosConteo = _cursor.getString(_cursorIndexOfComentariosConteo);
          }
          // These nine tests short-circuit as well: the first non-NULL discount column ends the
          // check and a Discount is built.
          if (!(_cursor.isNull(_cursorIndexOfDiscountDiscountId) && _cursor.isNull(_cursorIndexOfDiscountDiscountType) && _cursor.isNull(_cursorIndexOfDiscountDiscountName) && _cursor.isNull(_cursorIndexOfDiscountTerms) && _cursor.isNull(_cursorIndexOfDiscountDiscountPercentage) && _cursor.isNull(_cursorIndexOfDiscountDiscountAmount) && _cursor.isNull(_cursorIndexOfDiscountDiscountAmountMax) && _cursor.isNull(_cursorIndexOfDiscountConsumptionMin) && _cursor.isNull(_cursorIndexOfDiscountTypeConsumptionName))) {
            _tmpLocalReserva.discount = new Discount();
            _tmpLocalReserva.discount.id = _cursor.getInt(_cursorIndexOfDiscountDiscountId);
            if (_cursor.isNull(_cursorIndexOfDiscountDiscountType)) {
              _tmpLocalReserva.discount.type = null;
            } else {
              _tmpLocalReserva.discount.type = _cursor.getString(_cursorIndexOfDiscountDiscountType);
            }
            if (_cursor.isNull(_cursorIndexOfDiscountDiscountName)) {
              _tmpLocalReserva.discount.name = null;
            } else {
              _tmpLocalReserva.discount.name = _cursor.getString(_cursorIndexOfDiscountDiscountName);
            }
            if (_cursor.isNull(_cursorIndexOfDiscountTerms)) {
              _tmpLocalReserva.discount.terms = null;
            } else {
              _tmpLocalReserva.discount.terms = _cursor.getString(_cursorIndexOfDiscountTerms);
            }
            if (_cursor.isNull(_cursorIndexOfDiscountDiscountPercentage)) {
              _tmpLocalReserva.discount.discountPercentage = null;
            } else {
              _tmpLocalReserva.discount.discountPercentage = _cursor.getString(_cursorIndexOfDiscountDiscountPercentage);
            }
            if (_cursor.isNull(_cursorIndexOfDiscountDiscountAmount)) {
              _tmpLocalReserva.discount.discountAmount = null;
            } else {
              _tmpLocalReserva.discount.discountAmount = _cursor.getString(_cursorIndexOfDiscountDiscountAmount);
            }
            if (_cursor.isNull(_cursorIndexOfDiscountDiscountAmountMax)) {
              _tmpLocalReserva.discount.discountAmountMax = null;
            } else {
              _tmpLocalReserva.discount.discountAmountMax = _cursor.getString(_cursorIndexOfDiscountDiscountAmountMax);
            }
            if (_cursor.isNull(_cursorIndexOfDiscountConsumptionMin)) {
              _tmpLocalReserva.discount.consumptionMin = null;
            } else {
              _tmpLocalReserva.discount.consumptionMin = _cursor.getString(_cursorIndexOfDiscountConsumptionMin);
            }
            if (_cursor.isNull(_cursorIndexOfDiscountTypeConsumptionName)) {
              _tmpLocalReserva.discount.typeConsumptionName = null;
            } else {
              _tmpLocalReserva.discount.typeConsumptionName = _cursor.getString(_cursorIndexOfDiscountTypeConsumptionName);
            }
          } else {
            _tmpLocalReserva.discount = null;
          }
        } else {
          _tmpLocalReserva = null;
        }
        // The key is read again from the cursor in this pass because the first pass kept only the
        // maps, not a per-row key.
        final String _tmpKey_6;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpKey_6 = null;
        } else {
          _tmpKey_6 = _cursor.getString(_cursorIndexOfLocalId);
        }
        final ArrayList<MSLocalPresentacion> _tmpLocalPresentacionCollection;
        if (_tmpKey_6 != null) {
          _tmpLocalPresentacionCollection = _collectionlocalPresentacion.get(_tmpKey_6);
        } else {
          _tmpLocalPresentacionCollection = new ArrayList<MSLocalPresentacion>();
        }
        final String _tmpKey_7;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpKey_7 = null;
        } else {
          _tmpKey_7 = _cursor.getString(_cursorIndexOfLocalId);
        }
        final ArrayList<MSLocalEspacioReserva> _tmpLocalEspacioReservaCollection;
        if (_tmpKey_7 != null) {
          _tmpLocalEspacioReservaCollection = _collectionlocalEspacioReserva.get(_tmpKey_7);
        } else {
          _tmpLocalEspacioReservaCollection = new ArrayList<MSLocalEspacioReserva>();
        }
        final String _tmpKey_8;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpKey_8 = null;
        } else {
          _tmpKey_8 = _cursor.getString(_cursorIndexOfLocalId);
        }
        final ArrayList<MSLocalPlato> _tmpLocalPlatoCollection;
        if (_tmpKey_8 != null) {
          _tmpLocalPlatoCollection = _collectionlocalPlato.get(_tmpKey_8);
        } else {
          _tmpLocalPlatoCollection = new ArrayList<MSLocalPlato>();
        }
        final String _tmpKey_9;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpKey_9 = null;
        } else {
          _tmpKey_9 = _cursor.getString(_cursorIndexOfLocalId);
        }
        final ArrayList<MSLocalComentario> _tmpLocalComentarioCollection;
        if (_tmpKey_9 != null) {
          _tmpLocalComentarioCollection = _collectionlocalComentario.get(_tmpKey_9);
        } else {
          _tmpLocalComentarioCollection = new ArrayList<MSLocalComentario>();
        }
        final String _tmpKey_10;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpKey_10 = null;
        } else {
          _tmpKey_10 = _cursor.getString(_cursorIndexOfLocalId);
        }
        final ArrayList<MSLocalPromotion> _tmpLocalPromotionCollection;
        if (_tmpKey_10 != null) {
          _tmpLocalPromotionCollection = _collectionlocalPromotion.get(_tmpKey_10);
        } else {
          _tmpLocalPromotionCollection = new ArrayList<MSLocalPromotion>();
        }
        final String _tmpKey_11;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpKey_11 = null;
        } else {
          _tmpKey_11 = _cursor.getString(_cursorIndexOfLocalId);
        }
        final ArrayList<MSLocalSentimiento> _tmpLocalSentimientoCollection;
        if (_tmpKey_11 != null) {
          _tmpLocalSentimientoCollection = _collectionlocalSentimiento.get(_tmpKey_11);
        } else {
          _tmpLocalSentimientoCollection = new ArrayList<MSLocalSentimiento>();
        }
        final String _tmpKey_12;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpKey_12 = null;
        } else {
          _tmpKey_12 = _cursor.getString(_cursorIndexOfLocalId);
        }
        final ArrayList<MSLocalFoto> _tmpLocalFotoCollection;
        if (_tmpKey_12 != null) {
          _tmpLocalFotoCollection = _collectionlocalFoto.get(_tmpKey_12);
        } else {
          _tmpLocalFotoCollection = new ArrayList<MSLocalFoto>();
        }
        // Every field of the new item gets a list, never null, since both branches above supply
        // one for each of the seven relations.
        _item = new MSLocalAllRelation();
        _item.localReserva = _tmpLocalReserva;
        _item.presentacion = _tmpLocalPresentacionCollection;
        _item.programacion = _tmpLocalEspacioReservaCollection;
        _item.platos = _tmpLocalPlatoCollection;
        _item.comentarios = _tmpLocalComentarioCollection;
        _item.localPromotions = _tmpLocalPromotionCollection;
        _item.sentimientos = _tmpLocalSentimientoCollection;
        _item.localFotos = _tmpLocalFotoCollection;
        _result.add(_item);
      }
      // The returned list follows the ascending orden of the query, one item per row.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns only local_reserva rows whose mil_puntos or quinientos_puntos equals 1, the value the
  // adapter writes for true, each with its seven child lists. Example: flags (0,1) and (1,1)
  // match, (0,0) does not. The assembly is the same two passes as loadLocalsReserva, applied to
  // the filtered rows only.
  @Override
  @NonNull
  public List<MSLocalAllRelation> loadLocalsReservaPuntos() {
    // No ORDER BY, so matching rows come in scan order. A stored value such as 2 would not match,
    // though the adapter only ever writes 1 or 0.
    final String _sql = "SELECT * from local_reserva WHERE mil_puntos = 1 OR quinientos_puntos = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor holds only matching rows, so the key maps, and with them the child queries, cover
    // only those parents.
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
      final int _cursorIndexOfNombre = CursorUtil.getColumnIndexOrThrow(_cursor, "nombre");
      final int _cursorIndexOfImagenFila = CursorUtil.getColumnIndexOrThrow(_cursor, "imagen_fila");
      final int _cursorIndexOfImagenLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "imagen_logo");
      final int _cursorIndexOfLocExtract = CursorUtil.getColumnIndexOrThrow(_cursor, "extract");
      final int _cursorIndexOfDistrito = CursorUtil.getColumnIndexOrThrow(_cursor, "distrito");
      final int _cursorIndexOfUrlLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "url_local");
      final int _cursorIndexOfTipoComida = CursorUtil.getColumnIndexOrThrow(_cursor, "tipo_comida");
      final int _cursorIndexOfDireccion = CursorUtil.getColumnIndexOrThrow(_cursor, "direccion");
      final int _cursorIndexOfTelefono = CursorUtil.getColumnIndexOrThrow(_cursor, "telefono");
      final int _cursorIndexOfHorarioAtencion = CursorUtil.getColumnIndexOrThrow(_cursor, "horario_atencion");
      final int _cursorIndexOfAtencionMilPtos = CursorUtil.getColumnIndexOrThrow(_cursor, "atencion_mil_ptos");
      final int _cursorIndexOfAtencionQuiPtos = CursorUtil.getColumnIndexOrThrow(_cursor, "atencion_qui_ptos");
      final int _cursorIndexOfPaginaWeb = CursorUtil.getColumnIndexOrThrow(_cursor, "pagina_web");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfLatitud = CursorUtil.getColumnIndexOrThrow(_cursor, "latitud");
      final int _cursorIndexOfLongitud = CursorUtil.getColumnIndexOrThrow(_cursor, "longitud");
      final int _cursorIndexOfPrecioPromedio = CursorUtil.getColumnIndexOrThrow(_cursor, "precio_promedio");
      final int _cursorIndexOfAnticipacion = CursorUtil.getColumnIndexOrThrow(_cursor, "anticipacion");
      final int _cursorIndexOfAnticipacion2 = CursorUtil.getColumnIndexOrThrow(_cursor, "anticipacion2");
      final int _cursorIndexOfImagenPrincipal = CursorUtil.getColumnIndexOrThrow(_cursor, "imagen_principal");
      final int _cursorIndexOfImagenAcercaDe = CursorUtil.getColumnIndexOrThrow(_cursor, "imagen_acerca_de");
      final int _cursorIndexOfAcercaDe = CursorUtil.getColumnIndexOrThrow(_cursor, "acerca_de");
      final int _cursorIndexOfMensajeHorarios = CursorUtil.getColumnIndexOrThrow(_cursor, "mensaje_horarios");
      final int _cursorIndexOfCartaLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "carta_local");
      final int _cursorIndexOfMilPuntos = CursorUtil.getColumnIndexOrThrow(_cursor, "mil_puntos");
      final int _cursorIndexOfQuinientosPuntos = CursorUtil.getColumnIndexOrThrow(_cursor, "quinientos_puntos");
      final int _cursorIndexOfAtencionEnLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "atencion_en_local");
      final int _cursorIndexOfTiempoAnticipado = CursorUtil.getColumnIndexOrThrow(_cursor, "tiempo_anticipado");
      final int _cursorIndexOfComentarioAsociado = CursorUtil.getColumnIndexOrThrow(_cursor, "comentario_asociado");
      final int _cursorIndexOfEspacioReservaId = CursorUtil.getColumnIndexOrThrow(_cursor, "espacio_reserva_id");
      final int _cursorIndexOfOrden = CursorUtil.getColumnIndexOrThrow(_cursor, "orden");
      final int _cursorIndexOfComentariosConteo = CursorUtil.getColumnIndexOrThrow(_cursor, "comentarios_conteo");
      final int _cursorIndexOfDiscountDiscountId = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_discount_id");
      final int _cursorIndexOfDiscountDiscountType = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_discount_type");
      final int _cursorIndexOfDiscountDiscountName = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_discount_name");
      final int _cursorIndexOfDiscountTerms = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_terms");
      final int _cursorIndexOfDiscountDiscountPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_discount_percentage");
      final int _cursorIndexOfDiscountDiscountAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_discount_amount");
      final int _cursorIndexOfDiscountDiscountAmountMax = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_discount_amount_max");
      final int _cursorIndexOfDiscountConsumptionMin = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_consumption_min");
      final int _cursorIndexOfDiscountTypeConsumptionName = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_type_consumption_name");
      final ArrayMap<String, ArrayList<MSLocalPresentacion>> _collectionlocalPresentacion = new ArrayMap<String, ArrayList<MSLocalPresentacion>>();
      final ArrayMap<String, ArrayList<MSLocalEspacioReserva>> _collectionlocalEspacioReserva = new ArrayMap<String, ArrayList<MSLocalEspacioReserva>>();
      final ArrayMap<String, ArrayList<MSLocalPlato>> _collectionlocalPlato = new ArrayMap<String, ArrayList<MSLocalPlato>>();
      final ArrayMap<String, ArrayList<MSLocalComentario>> _collectionlocalComentario = new ArrayMap<String, ArrayList<MSLocalComentario>>();
      final ArrayMap<String, ArrayList<MSLocalPromotion>> _collectionlocalPromotion = new ArrayMap<String, ArrayList<MSLocalPromotion>>();
      final ArrayMap<String, ArrayList<MSLocalSentimiento>> _collectionlocalSentimiento = new ArrayMap<String, ArrayList<MSLocalSentimiento>>();
      final ArrayMap<String, ArrayList<MSLocalFoto>> _collectionlocalFoto = new ArrayMap<String, ArrayList<MSLocalFoto>>();
      // Keys gathered here come from filtered rows only, so child rows of locals without points
      // flags are never fetched.
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfLocalId);
        }
        final String _tmpKey_1;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpKey_1 = null;
        } else {
          _tmpKey_1 = _cursor.getString(_cursorIndexOfLocalId);
        }
        final String _tmpKey_2;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpKey_2 = null;
        } else {
          _tmpKey_2 = _cursor.getString(_cursorIndexOfLocalId);
        }
        final String _tmpKey_3;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpKey_3 = null;
        } else {
          _tmpKey_3 = _cursor.getString(_cursorIndexOfLocalId);
        }
        final String _tmpKey_4;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpKey_4 = null;
        } else {
          _tmpKey_4 = _cursor.getString(_cursorIndexOfLocalId);
        }
        final String _tmpKey_5;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpKey_5 = null;
        } else {
          _tmpKey_5 = _cursor.getString(_cursorIndexOfLocalId);
        }
        if (_tmpKey != null) {
          if (!_collectionlocalPresentacion.containsKey(_tmpKey)) {
            _collectionlocalPresentacion.put(_tmpKey, new ArrayList<MSLocalPresentacion>());
          }
        }
        if (_tmpKey_1 != null) {
          if (!_collectionlocalEspacioReserva.containsKey(_tmpKey_1)) {
            _collectionlocalEspacioReserva.put(_tmpKey_1, new ArrayList<MSLocalEspacioReserva>());
          }
        }
        if (_tmpKey_2 != null) {
          if (!_collectionlocalPlato.containsKey(_tmpKey_2)) {
            _collectionlocalPlato.put(_tmpKey_2, new ArrayList<MSLocalPlato>());
          }
        }
        if (_tmpKey_3 != null) {
          if (!_collectionlocalComentario.containsKey(_tmpKey_3)) {
            _collectionlocalComentario.put(_tmpKey_3, new ArrayList<MSLocalComentario>());
          }
        }
        if (_tmpKey_4 != null) {
          if (!_collectionlocalPromotion.containsKey(_tmpKey_4)) {
            _collectionlocalPromotion.put(_tmpKey_4, new ArrayList<MSLocalPromotion>());
          }
        }
        if (_tmpKey_5 != null) {
          if (!_collectionlocalSentimiento.containsKey(_tmpKey_5)) {
            _collectionlocalSentimiento.put(_tmpKey_5, new ArrayList<MSLocalSentimiento>());
          }
        }
        if (_tmpKey != null) {
          if (!_collectionlocalFoto.containsKey(_tmpKey)) {
            _collectionlocalFoto.put(_tmpKey, new ArrayList<MSLocalFoto>());
          }
        }
      }
      // Rewinds so the building pass starts again from the first matching row.
      _cursor.moveToPosition(-1);
      // If no row matches, every map is empty and each helper returns without querying, so the
      // method ends with an empty list after a single query.
      __fetchRelationshiplocalPresentacionAspeMesa247AppIoDatabaseDomainLocalMSLocalPresentacion(_collectionlocalPresentacion);
      __fetchRelationshiplocalEspacioReservaAspeMesa247AppIoDatabaseDomainLocalMSLocalEspacioReserva(_collectionlocalEspacioReserva);
      __fetchRelationshiplocalPlatoAspeMesa247AppIoDatabaseDomainLocalMSLocalPlato(_collectionlocalPlato);
      __fetchRelationshiplocalComentarioAspeMesa247AppIoDatabaseDomainLocalMSLocalComentario(_collectionlocalComentario);
      __fetchRelationshiplocalPromotionAspeMesa247AppIoDatabaseDomainLocalMSLocalPromotion(_collectionlocalPromotion);
      __fetchRelationshiplocalSentimientoAspeMesa247AppIoDatabaseDomainLocalMSLocalSentimiento(_collectionlocalSentimiento);
      __fetchRelationshiplocalFotoAspeMesa247AppIoDatabaseDomainLocalMSLocalFoto(_collectionlocalFoto);
      final List<MSLocalAllRelation> _result = new ArrayList<MSLocalAllRelation>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MSLocalAllRelation _item;
        final MSLocalReserva _tmpLocalReserva;
        // Every row here has a 1 in mil_puntos or quinientos_puntos, so at least one column is
        // non-NULL and this method always builds an MSLocalReserva.
        if (!(_cursor.isNull(_cursorIndexOfLocalId) && _cursor.isNull(_cursorIndexOfNombre) && _cursor.isNull(_cursorIndexOfImagenFila) && _cursor.isNull(_cursorIndexOfImagenLogo) && _cursor.isNull(_cursorIndexOfLocExtract) && _cursor.isNull(_cursorIndexOfDistrito) && _cursor.isNull(_cursorIndexOfUrlLocal) && _cursor.isNull(_cursorIndexOfTipoComida) && _cursor.isNull(_cursorIndexOfDireccion) && _cursor.isNull(_cursorIndexOfTelefono) && _cursor.isNull(_cursorIndexOfHorarioAtencion) && _cursor.isNull(_cursorIndexOfAtencionMilPtos) && _cursor.isNull(_cursorIndexOfAtencionQuiPtos) && _cursor.isNull(_cursorIndexOfPaginaWeb) && _cursor.isNull(_cursorIndexOfRating) && _cursor.isNull(_cursorIndexOfLatitud) && _cursor.isNull(_cursorIndexOfLongitud) && _cursor.isNull(_cursorIndexOfPrecioPromedio) && _cursor.isNull(_cursorIndexOfAnticipacion) && _cursor.isNull(_cursorIndexOfAnticipacion2) && _cursor.isNull(_cursorIndexOfImagenPrincipal) && _cursor.isNull(_cursorIndexOfImagenAcercaDe) && _cursor.isNull(_cursorIndexOfAcercaDe) && _cursor.isNull(_cursorIndexOfMensajeHorarios) && _cursor.isNull(_cursorIndexOfCartaLocal) && _cursor.isNull(_cursorIndexOfMilPuntos) && _cursor.isNull(_cursorIndexOfQuinientosPuntos) && _cursor.isNull(_cursorIndexOfAtencionEnLocal) && _cursor.isNull(_cursorIndexOfTiempoAnticipado) && _cursor.isNull(_cursorIndexOfComentarioAsociado) && _cursor.isNull(_cursorIndexOfEspacioReservaId) && _cursor.isNull(_cursorIndexOfOrden) && _cursor.isNull(_cursorIndexOfComentariosConteo) && _cursor.isNull(_cursorIndexOfDiscountDiscountId) && _cursor.isNull(_cursorIndexOfDiscountDiscountType) && _cursor.isNull(_cursorIndexOfDiscountDiscountName) && _cursor.isNull(_cursorIndexOfDiscountTerms) && _cursor.isNull(_cursorIndexOfDiscountDiscountPercentage) && _cursor.isNull(_cursorIndexOfDiscountDiscountAmount) && _cursor.isNull(_cursorIndexOfDiscountDiscountAmountMax) && _cursor.isNull(_cursorIndexOfDiscountConsumptionMin) && _cursor.isNull(_cursorIndexOfDiscountTypeConsumptionName))) {
          _tmpLocalReserva = new MSLocalReserva();
          if (_cursor.isNull(_cursorIndexOfLocalId)) {
            _tmpLocalReserva.localId = null;
          } else {
            _tmpLocalReserva.localId = _cursor.getString(_cursorIndexOfLocalId);
          }
          if (_cursor.isNull(_cursorIndexOfNombre)) {
            _tmpLocalReserva.nombre = null;
          } else {
            _tmpLocalReserva.nombre = _cursor.getString(_cursorIndexOfNombre);
          }
          if (_cursor.isNull(_cursorIndexOfImagenFila)) {
            _tmpLocalReserva.imagenFila = null;
          } else {
            _tmpLocalReserva.imagenFila = _cursor.getString(_cursorIndexOfImagenFila);
          }
          if (_cursor.isNull(_cursorIndexOfImagenLogo)) {
            _tmpLocalReserva.imagenLogo = null;
          } else {
            _tmpLocalReserva.imagenLogo = _cursor.getString(_cursorIndexOfImagenLogo);
          }
          if (_cursor.isNull(_cursorIndexOfLocExtract)) {
            _tmpLocalReserva.locExtract = null;
          } else {
            _tmpLocalReserva.locExtract = _cursor.getString(_cursorIndexOfLocExtract);
          }
          if (_cursor.isNull(_cursorIndexOfDistrito)) {
            _tmpLocalReserva.distrito = null;
          } else {
            _tmpLocalReserva.distrito = _cursor.getString(_cursorIndexOfDistrito);
          }
          if (_cursor.isNull(_cursorIndexOfUrlLocal)) {
            _tmpLocalReserva.urlLocal = null;
          } else {
            _tmpLocalReserva.urlLocal = _cursor.getString(_cursorIndexOfUrlLocal);
          }
          if (_cursor.isNull(_cursorIndexOfTipoComida)) {
            _tmpLocalReserva.tipoComida = null;
          } else {
            _tmpLocalReserva.tipoComida = _cursor.getString(_cursorIndexOfTipoComida);
          }
          if (_cursor.isNull(_cursorIndexOfDireccion)) {
            _tmpLocalReserva.direccion = null;
          } else {
            _tmpLocalReserva.direccion = _cursor.getString(_cursorIndexOfDireccion);
          }
          if (_cursor.isNull(_cursorIndexOfTelefono)) {
            _tmpLocalReserva.telefono = null;
          } else {
            _tmpLocalReserva.telefono = _cursor.getString(_cursorIndexOfTelefono);
          }
          if (_cursor.isNull(_cursorIndexOfHorarioAtencion)) {
            _tmpLocalReserva.horarioAtencion = null;
          } else {
            _tmpLocalReserva.horarioAtencion = _cursor.getString(_cursorIndexOfHorarioAtencion);
          }
          if (_cursor.isNull(_cursorIndexOfAtencionMilPtos)) {
            _tmpLocalReserva.atencionMilPtos = null;
          } else {
            _tmpLocalReserva.atencionMilPtos = _cursor.getString(_cursorIndexOfAtencionMilPtos);
          }
          if (_cursor.isNull(_cursorIndexOfAtencionQuiPtos)) {
            _tmpLocalReserva.atencionQuiPtos = null;
          } else {
            _tmpLocalReserva.atencionQuiPtos = _cursor.getString(_cursorIndexOfAtencionQuiPtos);
          }
          if (_cursor.isNull(_cursorIndexOfPaginaWeb)) {
            _tmpLocalReserva.paginaWeb = null;
          } else {
            _tmpLocalReserva.paginaWeb = _cursor.getString(_cursorIndexOfPaginaWeb);
          }
          _tmpLocalReserva.rating = _cursor.getFloat(_cursorIndexOfRating);
          _tmpLocalReserva.latitud = _cursor.getDouble(_cursorIndexOfLatitud);
          _tmpLocalReserva.longitud = _cursor.getDouble(_cursorIndexOfLongitud);
          if (_cursor.isNull(_cursorIndexOfPrecioPromedio)) {
            _tmpLocalReserva.precioPromedio = null;
          } else {
            _tmpLocalReserva.precioPromedio = _cursor.getString(_cursorIndexOfPrecioPromedio);
          }
          if (_cursor.isNull(_cursorIndexOfAnticipacion)) {
            _tmpLocalReserva.anticipacion = null;
          } else {
            _tmpLocalReserva.anticipacion = _cursor.getString(_cursorIndexOfAnticipacion);
          }
          if (_cursor.isNull(_cursorIndexOfAnticipacion2)) {
            _tmpLocalReserva.anticipacion2 = null;
          } else {
            _tmpLocalReserva.anticipacion2 = _cursor.getString(_cursorIndexOfAnticipacion2);
          }
          if (_cursor.isNull(_cursorIndexOfImagenPrincipal)) {
            _tmpLocalReserva.imagenPrincipal = null;
          } else {
            _tmpLocalReserva.imagenPrincipal = _cursor.getString(_cursorIndexOfImagenPrincipal);
          }
          if (_cursor.isNull(_cursorIndexOfImagenAcercaDe)) {
            _tmpLocalReserva.imagenAcercaDe = null;
          } else {
            _tmpLocalReserva.imagenAcercaDe = _cursor.getString(_cursorIndexOfImagenAcercaDe);
          }
          if (_cursor.isNull(_cursorIndexOfAcercaDe)) {
            _tmpLocalReserva.acercaDe = null;
          } else {
            _tmpLocalReserva.acercaDe = _cursor.getString(_cursorIndexOfAcercaDe);
          }
          if (_cursor.isNull(_cursorIndexOfMensajeHorarios)) {
            _tmpLocalReserva.mensajeHorarios = null;
          } else {
            _tmpLocalReserva.mensajeHorarios = _cursor.getString(_cursorIndexOfMensajeHorarios);
          }
          if (_cursor.isNull(_cursorIndexOfCartaLocal)) {
            _tmpLocalReserva.cartaLocal = null;
          } else {
            _tmpLocalReserva.cartaLocal = _cursor.getString(_cursorIndexOfCartaLocal);
          }
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfMilPuntos);
          // Given the WHERE clause, at least one of milPuntos and quinientosPuntos is true in
          // every entity this method returns.
          _tmpLocalReserva.milPuntos = _tmp != 0;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfQuinientosPuntos);
          _tmpLocalReserva.quinientosPuntos = _tmp_1 != 0;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfAtencionEnLocal);
          _tmpLocalReserva.atencionEnLocal = _tmp_2 != 0;
          if (_cursor.isNull(_cursorIndexOfTiempoAnticipado)) {
            _tmpLocalReserva.tiempoAnticipado = null;
          } else {
            _tmpLocalReserva.tiempoAnticipado = _cursor.getString(_cursorIndexOfTiempoAnticipado);
          }
          // orden is read into the entity but does not order this result, since the query sorts
          // nothing.
          _tmpLocalReserva.comentarioAsociado = _cursor.getInt(_cursorIndexOfComentarioAsociado);
          _tmpLocalReserva.espacioReservaId = _cursor.getInt(_cursorIndexOfEspacioReservaId);
          _tmpLocalReserva.orden = _cursor.getLong(_cursorIndexOfOrden);
          if (_cursor.isNull(_cursorIndexOfComentariosConteo)) {
            _tmpLocalReserva.comentariosConteo = null;
          } else {
            _tmpLocalReserva.comentariosConteo = _cursor.getString(_cursorIndexOfComentariosConteo);
          }
          // The Discount does not depend on the points filter: a matching row can still come back
          // with discount null when all nine discount columns are NULL.
          if (!(_cursor.isNull(_cursorIndexOfDiscountDiscountId) && _cursor.isNull(_cursorIndexOfDiscountDiscountType) && _cursor.isNull(_cursorIndexOfDiscountDiscountName) && _cursor.isNull(_cursorIndexOfDiscountTerms) && _cursor.isNull(_cursorIndexOfDiscountDiscountPercentage) && _cursor.isNull(_cursorIndexOfDiscountDiscountAmount) && _cursor.isNull(_cursorIndexOfDiscountDiscountAmountMax) && _cursor.isNull(_cursorIndexOfDiscountConsumptionMin) && _cursor.isNull(_cursorIndexOfDiscountTypeConsumptionName))) {
            _tmpLocalReserva.discount = new Discount();
            _tmpLocalReserva.discount.id = _cursor.getInt(_cursorIndexOfDiscountDiscountId);
            if (_cursor.isNull(_cursorIndexOfDiscountDiscountType)) {
              _tmpLocalReserva.discount.type = null;
            } else {
              _tmpLocalReserva.discount.type = _cursor.getString(_cursorIndexOfDiscountDiscountType);
            }
            if (_cursor.isNull(_cursorIndexOfDiscountDiscountName)) {
              _tmpLocalReserva.discount.name = null;
            } else {
              _tmpLocalReserva.discount.name = _cursor.getString(_cursorIndexOfDiscountDiscountName);
            }
            if (_cursor.isNull(_cursorIndexOfDiscountTerms)) {
              _tmpLocalReserva.discount.terms = null;
            } else {
              _tmpLocalReserva.discount.terms = _cursor.getString(_cursorIndexOfDiscountTerms);
            }
            if (_cursor.isNull(_cursorIndexOfDiscountDiscountPercentage)) {
              _tmpLocalReserva.discount.discountPercentage = null;
            } else {
              _tmpLocalReserva.discount.discountPercentage = _cursor.getString(_cursorIndexOfDiscountDiscountPercentage);
            }
            if (_cursor.isNull(_cursorIndexOfDiscountDiscountAmount)) {
              _tmpLocalReserva.discount.discountAmount = null;
            } else {
              _tmpLocalReserva.discount.discountAmount = _cursor.getString(_cursorIndexOfDiscountDiscountAmount);
            }
            if (_cursor.isNull(_cursorIndexOfDiscountDiscountAmountMax)) {
              _tmpLocalReserva.discount.discountAmountMax = null;
            } else {
              _tmpLocalReserva.discount.discountAmountMax = _cursor.getString(_cursorIndexOfDiscountDiscountAmountMax);
            }
            if (_cursor.isNull(_cursorIndexOfDiscountConsumptionMin)) {
              _tmpLocalReserva.discount.consumptionMin = null;
            } else {
              _tmpLocalReserva.discount.consumptionMin = _cursor.getString(_cursorIndexOfDiscountConsumptionMin);
            }
            if (_cursor.isNull(_cursorIndexOfDiscountTypeConsumptionName)) {
              _tmpLocalReserva.discount.typeConsumptionName = null;
            } else {
              _tmpLocalReserva.discount.typeConsumptionName = _cursor.getString(_cursorIndexOfDiscountTypeConsumptionName);
            }
          } else {
            _tmpLocalReserva.discount = null;
          }
        } else {
          _tmpLocalReserva = null;
        }
        // Each matching row has its own non-null local_id unless that column is NULL, in which
        // case the item gets fresh empty lists like in the other loaders.
        final String _tmpKey_6;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpKey_6 = null;
        } else {
          _tmpKey_6 = _cursor.getString(_cursorIndexOfLocalId);
        }
        final ArrayList<MSLocalPresentacion> _tmpLocalPresentacionCollection;
        if (_tmpKey_6 != null) {
          _tmpLocalPresentacionCollection = _collectionlocalPresentacion.get(_tmpKey_6);
        } else {
          _tmpLocalPresentacionCollection = new ArrayList<MSLocalPresentacion>();
        }
        final String _tmpKey_7;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpKey_7 = null;
        } else {
          _tmpKey_7 = _cursor.getString(_cursorIndexOfLocalId);
        }
        final ArrayList<MSLocalEspacioReserva> _tmpLocalEspacioReservaCollection;
        if (_tmpKey_7 != null) {
          _tmpLocalEspacioReservaCollection = _collectionlocalEspacioReserva.get(_tmpKey_7);
        } else {
          _tmpLocalEspacioReservaCollection = new ArrayList<MSLocalEspacioReserva>();
        }
        final String _tmpKey_8;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpKey_8 = null;
        } else {
          _tmpKey_8 = _cursor.getString(_cursorIndexOfLocalId);
        }
        final ArrayList<MSLocalPlato> _tmpLocalPlatoCollection;
        if (_tmpKey_8 != null) {
          _tmpLocalPlatoCollection = _collectionlocalPlato.get(_tmpKey_8);
        } else {
          _tmpLocalPlatoCollection = new ArrayList<MSLocalPlato>();
        }
        final String _tmpKey_9;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpKey_9 = null;
        } else {
          _tmpKey_9 = _cursor.getString(_cursorIndexOfLocalId);
        }
        final ArrayList<MSLocalComentario> _tmpLocalComentarioCollection;
        if (_tmpKey_9 != null) {
          _tmpLocalComentarioCollection = _collectionlocalComentario.get(_tmpKey_9);
        } else {
          _tmpLocalComentarioCollection = new ArrayList<MSLocalComentario>();
        }
        final String _tmpKey_10;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpKey_10 = null;
        } else {
          _tmpKey_10 = _cursor.getString(_cursorIndexOfLocalId);
        }
        final ArrayList<MSLocalPromotion> _tmpLocalPromotionCollection;
        if (_tmpKey_10 != null) {
          _tmpLocalPromotionCollection = _collectionlocalPromotion.get(_tmpKey_10);
        } else {
          _tmpLocalPromotionCollection = new ArrayList<MSLocalPromotion>();
        }
        final String _tmpKey_11;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpKey_11 = null;
        } else {
          _tmpKey_11 = _cursor.getString(_cursorIndexOfLocalId);
        }
        final ArrayList<MSLocalSentimiento> _tmpLocalSentimientoCollection;
        if (_tmpKey_11 != null) {
          _tmpLocalSentimientoCollection = _collectionlocalSentimiento.get(_tmpKey_11);
        } else {
          _tmpLocalSentimientoCollection = new ArrayList<MSLocalSentimiento>();
        }
        final String _tmpKey_12;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpKey_12 = null;
        } else {
          _tmpKey_12 = _cursor.getString(_cursorIndexOfLocalId);
        }
        final ArrayList<MSLocalFoto> _tmpLocalFotoCollection;
        if (_tmpKey_12 != null) {
          _tmpLocalFotoCollection = _collectionlocalFoto.get(_tmpKey_12);
        } else {
          _tmpLocalFotoCollection = new ArrayList<MSLocalFoto>();
        }
        // One item per matching row, added in cursor order.
        _item = new MSLocalAllRelation();
        _item.localReserva = _tmpLocalReserva;
        _item.presentacion = _tmpLocalPresentacionCollection;
        _item.programacion = _tmpLocalEspacioReservaCollection;
        _item.platos = _tmpLocalPlatoCollection;
        _item.comentarios = _tmpLocalComentarioCollection;
        _item.localPromotions = _tmpLocalPromotionCollection;
        _item.sentimientos = _tmpLocalSentimientoCollection;
        _item.localFotos = _tmpLocalFotoCollection;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the local_reserva row whose local_id equals the argument together with its seven child
  // lists, or null when no row matches. LIMIT 1 caps the cursor at one row; otherwise the method
  // runs the same key pass, child fetches and assembly as the list loaders.
  @Override
  @Nullable
  public MSLocalAllRelation findLocalReserva(@NonNull final String localId) {
    final String _sql = "SELECT * from local_reserva WHERE local_id = ? LIMIT 1";
    // One bind argument for the single ? in the WHERE clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL, which matches no row, so the method returns null.
    if (localId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, localId);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor holds zero rows or one row.
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
      final int _cursorIndexOfNombre = CursorUtil.getColumnIndexOrThrow(_cursor, "nombre");
      final int _cursorIndexOfImagenFila = CursorUtil.getColumnIndexOrThrow(_cursor, "imagen_fila");
      final int _cursorIndexOfImagenLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "imagen_logo");
      final int _cursorIndexOfLocExtract = CursorUtil.getColumnIndexOrThrow(_cursor, "extract");
      final int _cursorIndexOfDistrito = CursorUtil.getColumnIndexOrThrow(_cursor, "distrito");
      final int _cursorIndexOfUrlLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "url_local");
      final int _cursorIndexOfTipoComida = CursorUtil.getColumnIndexOrThrow(_cursor, "tipo_comida");
      final int _cursorIndexOfDireccion = CursorUtil.getColumnIndexOrThrow(_cursor, "direccion");
      final int _cursorIndexOfTelefono = CursorUtil.getColumnIndexOrThrow(_cursor, "telefono");
      final int _cursorIndexOfHorarioAtencion = CursorUtil.getColumnIndexOrThrow(_cursor, "horario_atencion");
      final int _cursorIndexOfAtencionMilPtos = CursorUtil.getColumnIndexOrThrow(_cursor, "atencion_mil_ptos");
      final int _cursorIndexOfAtencionQuiPtos = CursorUtil.getColumnIndexOrThrow(_cursor, "atencion_qui_ptos");
      final int _cursorIndexOfPaginaWeb = CursorUtil.getColumnIndexOrThrow(_cursor, "pagina_web");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfLatitud = CursorUtil.getColumnIndexOrThrow(_cursor, "latitud");
      final int _cursorIndexOfLongitud = CursorUtil.getColumnIndexOrThrow(_cursor, "longitud");
      final int _cursorIndexOfPrecioPromedio = CursorUtil.getColumnIndexOrThrow(_cursor, "precio_promedio");
      final int _cursorIndexOfAnticipacion = CursorUtil.getColumnIndexOrThrow(_cursor, "anticipacion");
      final int _cursorIndexOfAnticipacion2 = CursorUtil.getColumnIndexOrThrow(_cursor, "anticipacion2");
      final int _cursorIndexOfImagenPrincipal = CursorUtil.getColumnIndexOrThrow(_cursor, "imagen_principal");
      final int _cursorIndexOfImagenAcercaDe = CursorUtil.getColumnIndexOrThrow(_cursor, "imagen_acerca_de");
      final int _cursorIndexOfAcercaDe = CursorUtil.getColumnIndexOrThrow(_cursor, "acerca_de");
      final int _cursorIndexOfMensajeHorarios = CursorUtil.getColumnIndexOrThrow(_cursor, "mensaje_horarios");
      final int _cursorIndexOfCartaLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "carta_local");
      final int _cursorIndexOfMilPuntos = CursorUtil.getColumnIndexOrThrow(_cursor, "mil_puntos");
      final int _cursorIndexOfQuinientosPuntos = CursorUtil.getColumnIndexOrThrow(_cursor, "quinientos_puntos");
      final int _cursorIndexOfAtencionEnLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "atencion_en_local");
      final int _cursorIndexOfTiempoAnticipado = CursorUtil.getColumnIndexOrThrow(_cursor, "tiempo_anticipado");
      final int _cursorIndexOfComentarioAsociado = CursorUtil.getColumnIndexOrThrow(_cursor, "comentario_asociado");
      final int _cursorIndexOfEspacioReservaId = CursorUtil.getColumnIndexOrThrow(_cursor, "espacio_reserva_id");
      final int _cursorIndexOfOrden = CursorUtil.getColumnIndexOrThrow(_cursor, "orden");
      final int _cursorIndexOfComentariosConteo = CursorUtil.getColumnIndexOrThrow(_cursor, "comentarios_conteo");
      final int _cursorIndexOfDiscountDiscountId = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_discount_id");
      final int _cursorIndexOfDiscountDiscountType = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_discount_type");
      final int _cursorIndexOfDiscountDiscountName = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_discount_name");
      final int _cursorIndexOfDiscountTerms = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_terms");
      final int _cursorIndexOfDiscountDiscountPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_discount_percentage");
      final int _cursorIndexOfDiscountDiscountAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_discount_amount");
      final int _cursorIndexOfDiscountDiscountAmountMax = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_discount_amount_max");
      final int _cursorIndexOfDiscountConsumptionMin = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_consumption_min");
      final int _cursorIndexOfDiscountTypeConsumptionName = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_type_consumption_name");
      final ArrayMap<String, ArrayList<MSLocalPresentacion>> _collectionlocalPresentacion = new ArrayMap<String, ArrayList<MSLocalPresentacion>>();
      final ArrayMap<String, ArrayList<MSLocalEspacioReserva>> _collectionlocalEspacioReserva = new ArrayMap<String, ArrayList<MSLocalEspacioReserva>>();
      final ArrayMap<String, ArrayList<MSLocalPlato>> _collectionlocalPlato = new ArrayMap<String, ArrayList<MSLocalPlato>>();
      final ArrayMap<String, ArrayList<MSLocalComentario>> _collectionlocalComentario = new ArrayMap<String, ArrayList<MSLocalComentario>>();
      final ArrayMap<String, ArrayList<MSLocalPromotion>> _collectionlocalPromotion = new ArrayMap<String, ArrayList<MSLocalPromotion>>();
      final ArrayMap<String, ArrayList<MSLocalSentimiento>> _collectionlocalSentimiento = new ArrayMap<String, ArrayList<MSLocalSentimiento>>();
      final ArrayMap<String, ArrayList<MSLocalFoto>> _collectionlocalFoto = new ArrayMap<String, ArrayList<MSLocalFoto>>();
      // At most one iteration, so each map gets at most one key and each child query binds at most
      // one value.
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfLocalId);
        }
        final String _tmpKey_1;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpKey_1 = null;
        } else {
          _tmpKey_1 = _cursor.getString(_cursorIndexOfLocalId);
        }
        final String _tmpKey_2;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpKey_2 = null;
        } else {
          _tmpKey_2 = _cursor.getString(_cursorIndexOfLocalId);
        }
        final String _tmpKey_3;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpKey_3 = null;
        } else {
          _tmpKey_3 = _cursor.getString(_cursorIndexOfLocalId);
        }
        final String _tmpKey_4;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpKey_4 = null;
        } else {
          _tmpKey_4 = _cursor.getString(_cursorIndexOfLocalId);
        }
        final String _tmpKey_5;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpKey_5 = null;
        } else {
          _tmpKey_5 = _cursor.getString(_cursorIndexOfLocalId);
        }
        // When the row exists its local_id equals the argument, so every map ends up holding
        // exactly that one key.
        if (_tmpKey != null) {
          if (!_collectionlocalPresentacion.containsKey(_tmpKey)) {
            _collectionlocalPresentacion.put(_tmpKey, new ArrayList<MSLocalPresentacion>());
          }
        }
        if (_tmpKey_1 != null) {
          if (!_collectionlocalEspacioReserva.containsKey(_tmpKey_1)) {
            _collectionlocalEspacioReserva.put(_tmpKey_1, new ArrayList<MSLocalEspacioReserva>());
          }
        }
        if (_tmpKey_2 != null) {
          if (!_collectionlocalPlato.containsKey(_tmpKey_2)) {
            _collectionlocalPlato.put(_tmpKey_2, new ArrayList<MSLocalPlato>());
          }
        }
        if (_tmpKey_3 != null) {
          if (!_collectionlocalComentario.containsKey(_tmpKey_3)) {
            _collectionlocalComentario.put(_tmpKey_3, new ArrayList<MSLocalComentario>());
          }
        }
        if (_tmpKey_4 != null) {
          if (!_collectionlocalPromotion.containsKey(_tmpKey_4)) {
            _collectionlocalPromotion.put(_tmpKey_4, new ArrayList<MSLocalPromotion>());
          }
        }
        if (_tmpKey_5 != null) {
          if (!_collectionlocalSentimiento.containsKey(_tmpKey_5)) {
            _collectionlocalSentimiento.put(_tmpKey_5, new ArrayList<MSLocalSentimiento>());
          }
        }
        if (_tmpKey != null) {
          if (!_collectionlocalFoto.containsKey(_tmpKey)) {
            _collectionlocalFoto.put(_tmpKey, new ArrayList<MSLocalFoto>());
          }
        }
      }
      _cursor.moveToPosition(-1);
      // With one key, each helper's query ends in IN (?) bound to the argument, so it returns only
      // that local's children.
      __fetchRelationshiplocalPresentacionAspeMesa247AppIoDatabaseDomainLocalMSLocalPresentacion(_collectionlocalPresentacion);
      __fetchRelationshiplocalEspacioReservaAspeMesa247AppIoDatabaseDomainLocalMSLocalEspacioReserva(_collectionlocalEspacioReserva);
      __fetchRelationshiplocalPlatoAspeMesa247AppIoDatabaseDomainLocalMSLocalPlato(_collectionlocalPlato);
      __fetchRelationshiplocalComentarioAspeMesa247AppIoDatabaseDomainLocalMSLocalComentario(_collectionlocalComentario);
      __fetchRelationshiplocalPromotionAspeMesa247AppIoDatabaseDomainLocalMSLocalPromotion(_collectionlocalPromotion);
      __fetchRelationshiplocalSentimientoAspeMesa247AppIoDatabaseDomainLocalMSLocalSentimiento(_collectionlocalSentimiento);
      __fetchRelationshiplocalFotoAspeMesa247AppIoDatabaseDomainLocalMSLocalFoto(_collectionlocalFoto);
      final MSLocalAllRelation _result;
      // moveToFirst returns false on an empty cursor, which yields null; on a hit it puts the
      // cursor on the single row.
      if (_cursor.moveToFirst()) {
        final MSLocalReserva _tmpLocalReserva;
        // A matching row has a non-NULL local_id, since it equals the non-null bound argument, so
        // this check always passes here and a non-null result always carries a non-null
        // localReserva.
        if (!(_cursor.isNull(_cursorIndexOfLocalId) && _cursor.isNull(_cursorIndexOfNombre) && _cursor.isNull(_cursorIndexOfImagenFila) && _cursor.isNull(_cursorIndexOfImagenLogo) && _cursor.isNull(_cursorIndexOfLocExtract) && _cursor.isNull(_cursorIndexOfDistrito) && _cursor.isNull(_cursorIndexOfUrlLocal) && _cursor.isNull(_cursorIndexOfTipoComida) && _cursor.isNull(_cursorIndexOfDireccion) && _cursor.isNull(_cursorIndexOfTelefono) && _cursor.isNull(_cursorIndexOfHorarioAtencion) && _cursor.isNull(_cursorIndexOfAtencionMilPtos) && _cursor.isNull(_cursorIndexOfAtencionQuiPtos) && _cursor.isNull(_cursorIndexOfPaginaWeb) && _cursor.isNull(_cursorIndexOfRating) && _cursor.isNull(_cursorIndexOfLatitud) && _cursor.isNull(_cursorIndexOfLongitud) && _cursor.isNull(_cursorIndexOfPrecioPromedio) && _cursor.isNull(_cursorIndexOfAnticipacion) && _cursor.isNull(_cursorIndexOfAnticipacion2) && _cursor.isNull(_cursorIndexOfImagenPrincipal) && _cursor.isNull(_cursorIndexOfImagenAcercaDe) && _cursor.isNull(_cursorIndexOfAcercaDe) && _cursor.isNull(_cursorIndexOfMensajeHorarios) && _cursor.isNull(_cursorIndexOfCartaLocal) && _cursor.isNull(_cursorIndexOfMilPuntos) && _cursor.isNull(_cursorIndexOfQuinientosPuntos) && _cursor.isNull(_cursorIndexOfAtencionEnLocal) && _cursor.isNull(_cursorIndexOfTiempoAnticipado) && _cursor.isNull(_cursorIndexOfComentarioAsociado) && _cursor.isNull(_cursorIndexOfEspacioReservaId) && _cursor.isNull(_cursorIndexOfOrden) && _cursor.isNull(_cursorIndexOfComentariosConteo) && _cursor.isNull(_cursorIndexOfDiscountDiscountId) && _cursor.isNull(_cursorIndexOfDiscountDiscountType) && _cursor.isNull(_cursorIndexOfDiscountDiscountName) && _cursor.isNull(_cursorIndexOfDiscountTerms) && _cursor.isNull(_cursorIndexOfDiscountDiscountPercentage) && _cursor.isNull(_cursorIndexOfDiscountDiscountAmount) && _cursor.isNull(_cursorIndexOfDiscountDiscountAmountMax) && _cursor.isNull(_cursorIndexOfDiscountConsumptionMin) && _cursor.isNull(_cursorIndexOfDiscountTypeConsumptionName))) {
          _tmpLocalReserva = new MSLocalReserva();
          if (_cursor.isNull(_cursorIndexOfLocalId)) {
            _tmpLocalReserva.localId = null;
          } else {
            _tmpLocalReserva.localId = _cursor.getString(_cursorIndexOfLocalId);
          }
          if (_cursor.isNull(_cursorIndexOfNombre)) {
            _tmpLocalReserva.nombre = null;
          } else {
            _tmpLocalReserva.nombre = _cursor.getString(_cursorIndexOfNombre);
          }
          if (_cursor.isNull(_cursorIndexOfImagenFila)) {
            _tmpLocalReserva.imagenFila = null;
          } else {
            _tmpLocalReserva.imagenFila = _cursor.getString(_cursorIndexOfImagenFila);
          }
          if (_cursor.isNull(_cursorIndexOfImagenLogo)) {
            _tmpLocalReserva.imagenLogo = null;
          } else {
            _tmpLocalReserva.imagenLogo = _cursor.getString(_cursorIndexOfImagenLogo);
          }
          if (_cursor.isNull(_cursorIndexOfLocExtract)) {
            _tmpLocalReserva.locExtract = null;
          } else {
            _tmpLocalReserva.locExtract = _cursor.getString(_cursorIndexOfLocExtract);
          }
          if (_cursor.isNull(_cursorIndexOfDistrito)) {
            _tmpLocalReserva.distrito = null;
          } else {
            _tmpLocalReserva.distrito = _cursor.getString(_cursorIndexOfDistrito);
          }
          if (_cursor.isNull(_cursorIndexOfUrlLocal)) {
            _tmpLocalReserva.urlLocal = null;
          } else {
            _tmpLocalReserva.urlLocal = _cursor.getString(_cursorIndexOfUrlLocal);
          }
          if (_cursor.isNull(_cursorIndexOfTipoComida)) {
            _tmpLocalReserva.tipoComida = null;
          } else {
            _tmpLocalReserva.tipoComida = _cursor.getString(_cursorIndexOfTipoComida);
          }
          if (_cursor.isNull(_cursorIndexOfDireccion)) {
            _tmpLocalReserva.direccion = null;
          } else {
            _tmpLocalReserva.direccion = _cursor.getString(_cursorIndexOfDireccion);
          }
          if (_cursor.isNull(_cursorIndexOfTelefono)) {
            _tmpLocalReserva.telefono = null;
          } else {
            _tmpLocalReserva.telefono = _cursor.getString(_cursorIndexOfTelefono);
          }
          if (_cursor.isNull(_cursorIndexOfHorarioAtencion)) {
            _tmpLocalReserva.horarioAtencion = null;
          } else {
            _tmpLocalReserva.horarioAtencion = _cursor.getString(_cursorIndexOfHorarioAtencion);
          }
          if (_cursor.isNull(_cursorIndexOfAtencionMilPtos)) {
            _tmpLocalReserva.atencionMilPtos = null;
          } else {
            _tmpLocalReserva.atencionMilPtos = _cursor.getString(_cursorIndexOfAtencionMilPtos);
          }
          if (_cursor.isNull(_cursorIndexOfAtencionQuiPtos)) {
            _tmpLocalReserva.atencionQuiPtos = null;
          } else {
            _tmpLocalReserva.atencionQuiPtos = _cursor.getString(_cursorIndexOfAtencionQuiPtos);
          }
          if (_cursor.isNull(_cursorIndexOfPaginaWeb)) {
            _tmpLocalReserva.paginaWeb = null;
          } else {
            _tmpLocalReserva.paginaWeb = _cursor.getString(_cursorIndexOfPaginaWeb);
          }
          _tmpLocalReserva.rating = _cursor.getFloat(_cursorIndexOfRating);
          _tmpLocalReserva.latitud = _cursor.getDouble(_cursorIndexOfLatitud);
          _tmpLocalReserva.longitud = _cursor.getDouble(_cursorIndexOfLongitud);
          if (_cursor.isNull(_cursorIndexOfPrecioPromedio)) {
            _tmpLocalReserva.precioPromedio = null;
          } else {
            _tmpLocalReserva.precioPromedio = _cursor.getString(_cursorIndexOfPrecioPromedio);
          }
          if (_cursor.isNull(_cursorIndexOfAnticipacion)) {
            _tmpLocalReserva.anticipacion = null;
          } else {
            _tmpLocalReserva.anticipacion = _cursor.getString(_cursorIndexOfAnticipacion);
          }
          if (_cursor.isNull(_cursorIndexOfAnticipacion2)) {
            _tmpLocalReserva.anticipacion2 = null;
          } else {
            _tmpLocalReserva.anticipacion2 = _cursor.getString(_cursorIndexOfAnticipacion2);
          }
          if (_cursor.isNull(_cursorIndexOfImagenPrincipal)) {
            _tmpLocalReserva.imagenPrincipal = null;
          } else {
            _tmpLocalReserva.imagenPrincipal = _cursor.getString(_cursorIndexOfImagenPrincipal);
          }
          if (_cursor.isNull(_cursorIndexOfImagenAcercaDe)) {
            _tmpLocalReserva.imagenAcercaDe = null;
          } else {
            _tmpLocalReserva.imagenAcercaDe = _cursor.getString(_cursorIndexOfImagenAcercaDe);
          }
          if (_cursor.isNull(_cursorIndexOfAcercaDe)) {
            _tmpLocalReserva.acercaDe = null;
          } else {
            _tmpLocalReserva.acercaDe = _cursor.getString(_cursorIndexOfAcercaDe);
          }
          if (_cursor.isNull(_cursorIndexOfMensajeHorarios)) {
            _tmpLocalReserva.mensajeHorarios = null;
          } else {
            _tmpLocalReserva.mensajeHorarios = _cursor.getString(_cursorIndexOfMensajeHorarios);
          }
          if (_cursor.isNull(_cursorIndexOfCartaLocal)) {
            _tmpLocalReserva.cartaLocal = null;
          } else {
            _tmpLocalReserva.cartaLocal = _cursor.getString(_cursorIndexOfCartaLocal);
          }
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfMilPuntos);
          _tmpLocalReserva.milPuntos = _tmp != 0;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfQuinientosPuntos);
          _tmpLocalReserva.quinientosPuntos = _tmp_1 != 0;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfAtencionEnLocal);
          _tmpLocalReserva.atencionEnLocal = _tmp_2 != 0;
          if (_cursor.isNull(_cursorIndexOfTiempoAnticipado)) {
            _tmpLocalReserva.tiempoAnticipado = null;
          } else {
            _tmpLocalReserva.tiempoAnticipado = _cursor.getString(_cursorIndexOfTiempoAnticipado);
          }
          // comentarioAsociado and espacioReservaId are plain integers copied onto the entity;
          // this method does not use them to look anything up.
          _tmpLocalReserva.comentarioAsociado = _cursor.getInt(_cursorIndexOfComentarioAsociado);
          _tmpLocalReserva.espacioReservaId = _cursor.getInt(_cursorIndexOfEspacioReservaId);
          _tmpLocalReserva.orden = _cursor.getLong(_cursorIndexOfOrden);
          if (_cursor.isNull(_cursorIndexOfComentariosConteo)) {
            _tmpLocalReserva.comentariosConteo = null;
          } else {
            _tmpLocalReserva.comentariosConteo = _cursor.getString(_cursorIndexOfComentariosConteo);
          }
          if (!(_cursor.isNull(_cursorIndexOfDiscountDiscountId) && _cursor.isNull(_cursorIndexOfDiscountDiscountType) && _cursor.isNull(_cursorIndexOfDiscountDiscountName) && _cursor.isNull(_cursorIndexOfDiscountTerms) && _cursor.isNull(_cursorIndexOfDiscountDiscountPercentage) && _cursor.isNull(_cursorIndexOfDiscountDiscountAmount) && _cursor.isNull(_cursorIndexOfDiscountDiscountAmountMax) && _cursor.isNull(_cursorIndexOfDiscountConsumptionMin) && _cursor.isNull(_cursorIndexOfDiscountTypeConsumptionName))) {
            _tmpLocalReserva.discount = new Discount();
            _tmpLocalReserva.discount.id = _cursor.getInt(_cursorIndexOfDiscountDiscountId);
            if (_cursor.isNull(_cursorIndexOfDiscountDiscountType)) {
              _tmpLocalReserva.discount.type = null;
            } else {
              _tmpLocalReserva.discount.type = _cursor.getString(_cursorIndexOfDiscountDiscountType);
            }
            if (_cursor.isNull(_cursorIndexOfDiscountDiscountName)) {
              _tmpLocalReserva.discount.name = null;
            } else {
              _tmpLocalReserva.discount.name = _cursor.getString(_cursorIndexOfDiscountDiscountName);
            }
            if (_cursor.isNull(_cursorIndexOfDiscountTerms)) {
              _tmpLocalReserva.discount.terms = null;
            } else {
              _tmpLocalReserva.discount.terms = _cursor.getString(_cursorIndexOfDiscountTerms);
            }
            if (_cursor.isNull(_cursorIndexOfDiscountDiscountPercentage)) {
              _tmpLocalReserva.discount.discountPercentage = null;
            } else {
              _tmpLocalReserva.discount.discountPercentage = _cursor.getString(_cursorIndexOfDiscountDiscountPercentage);
            }
            if (_cursor.isNull(_cursorIndexOfDiscountDiscountAmount)) {
              _tmpLocalReserva.discount.discountAmount = null;
            } else {
              _tmpLocalReserva.discount.discountAmount = _cursor.getString(_cursorIndexOfDiscountDiscountAmount);
            }
            if (_cursor.isNull(_cursorIndexOfDiscountDiscountAmountMax)) {
              _tmpLocalReserva.discount.discountAmountMax = null;
            } else {
              _tmpLocalReserva.discount.discountAmountMax = _cursor.getString(_cursorIndexOfDiscountDiscountAmountMax);
            }
            if (_cursor.isNull(_cursorIndexOfDiscountConsumptionMin)) {
              _tmpLocalReserva.discount.consumptionMin = null;
            } else {
              _tmpLocalReserva.discount.consumptionMin = _cursor.getString(_cursorIndexOfDiscountConsumptionMin);
            }
            if (_cursor.isNull(_cursorIndexOfDiscountTypeConsumptionName)) {
              _tmpLocalReserva.discount.typeConsumptionName = null;
            } else {
              _tmpLocalReserva.discount.typeConsumptionName = _cursor.getString(_cursorIndexOfDiscountTypeConsumptionName);
            }
          } else {
            _tmpLocalReserva.discount = null;
          }
        } else {
          _tmpLocalReserva = null;
        }
        // Non-null here for the same reason as above, so every list comes from the maps the
        // helpers filled.
        final String _tmpKey_6;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpKey_6 = null;
        } else {
          _tmpKey_6 = _cursor.getString(_cursorIndexOfLocalId);
        }
        final ArrayList<MSLocalPresentacion> _tmpLocalPresentacionCollection;
        if (_tmpKey_6 != null) {
          _tmpLocalPresentacionCollection = _collectionlocalPresentacion.get(_tmpKey_6);
        } else {
          _tmpLocalPresentacionCollection = new ArrayList<MSLocalPresentacion>();
        }
        final String _tmpKey_7;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpKey_7 = null;
        } else {
          _tmpKey_7 = _cursor.getString(_cursorIndexOfLocalId);
        }
        final ArrayList<MSLocalEspacioReserva> _tmpLocalEspacioReservaCollection;
        if (_tmpKey_7 != null) {
          _tmpLocalEspacioReservaCollection = _collectionlocalEspacioReserva.get(_tmpKey_7);
        } else {
          _tmpLocalEspacioReservaCollection = new ArrayList<MSLocalEspacioReserva>();
        }
        final String _tmpKey_8;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpKey_8 = null;
        } else {
          _tmpKey_8 = _cursor.getString(_cursorIndexOfLocalId);
        }
        final ArrayList<MSLocalPlato> _tmpLocalPlatoCollection;
        if (_tmpKey_8 != null) {
          _tmpLocalPlatoCollection = _collectionlocalPlato.get(_tmpKey_8);
        } else {
          _tmpLocalPlatoCollection = new ArrayList<MSLocalPlato>();
        }
        final String _tmpKey_9;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpKey_9 = null;
        } else {
          _tmpKey_9 = _cursor.getString(_cursorIndexOfLocalId);
        }
        final ArrayList<MSLocalComentario> _tmpLocalComentarioCollection;
        if (_tmpKey_9 != null) {
          _tmpLocalComentarioCollection = _collectionlocalComentario.get(_tmpKey_9);
        } else {
          _tmpLocalComentarioCollection = new ArrayList<MSLocalComentario>();
        }
        final String _tmpKey_10;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpKey_10 = null;
        } else {
          _tmpKey_10 = _cursor.getString(_cursorIndexOfLocalId);
        }
        final ArrayList<MSLocalPromotion> _tmpLocalPromotionCollection;
        if (_tmpKey_10 != null) {
          _tmpLocalPromotionCollection = _collectionlocalPromotion.get(_tmpKey_10);
        } else {
          _tmpLocalPromotionCollection = new ArrayList<MSLocalPromotion>();
        }
        final String _tmpKey_11;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpKey_11 = null;
        } else {
          _tmpKey_11 = _cursor.getString(_cursorIndexOfLocalId);
        }
        final ArrayList<MSLocalSentimiento> _tmpLocalSentimientoCollection;
        if (_tmpKey_11 != null) {
          _tmpLocalSentimientoCollection = _collectionlocalSentimiento.get(_tmpKey_11);
        } else {
          _tmpLocalSentimientoCollection = new ArrayList<MSLocalSentimiento>();
        }
        final String _tmpKey_12;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpKey_12 = null;
        } else {
          _tmpKey_12 = _cursor.getString(_cursorIndexOfLocalId);
        }
        final ArrayList<MSLocalFoto> _tmpLocalFotoCollection;
        if (_tmpKey_12 != null) {
          _tmpLocalFotoCollection = _collectionlocalFoto.get(_tmpKey_12);
        } else {
          _tmpLocalFotoCollection = new ArrayList<MSLocalFoto>();
        }
        // Assigned on this branch only; the else branch sets null, so the returned value is either
        // a fully built relation or null.
        _result = new MSLocalAllRelation();
        _result.localReserva = _tmpLocalReserva;
        _result.presentacion = _tmpLocalPresentacionCollection;
        _result.programacion = _tmpLocalEspacioReservaCollection;
        _result.platos = _tmpLocalPlatoCollection;
        _result.comentarios = _tmpLocalComentarioCollection;
        _result.localPromotions = _tmpLocalPromotionCollection;
        _result.sentimientos = _tmpLocalSentimientoCollection;
        _result.localFotos = _tmpLocalFotoCollection;
      } else {
        _result = null;
      }
      // Returned after the finally block closes the cursor; the result holds no reference to the
      // cursor.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list: no field in this DAO needs a Room TypeConverter, since every value maps
  // straight to a SQLite integer, real or text column.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Appends local_presentacion rows to the lists in _map, matching each row's local_id to a key.
  // It returns nothing, because results reach the caller through the list objects already held in
  // the map.
  private void __fetchRelationshiplocalPresentacionAspeMesa247AppIoDatabaseDomainLocalMSLocalPresentacion(
      @NonNull final ArrayMap<String, ArrayList<MSLocalPresentacion>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // No keys means nothing to match, so the method returns before building a query; this happens
    // when there were no parent rows or every parent row had a NULL local_id.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Past 999 keys the query would need more bound parameters than SQLite's long-standing default
    // limit of 999, so RelationUtil splits the map into batches of at most 999 keys and runs this
    // method on each. Example: 2,500 keys become batches of 999, 999 and 502.
    if (_map.size() > 999) {
      // The callback is a Kotlin function type, so the Java lambda must return Unit.INSTANCE.
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        __fetchRelationshiplocalPresentacionAspeMesa247AppIoDatabaseDomainLocalMSLocalPresentacion(map);
        return Unit.INSTANCE;
      });
      return;
    }
    // Built by hand because the number of placeholders depends on the key count.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`local_id`,`nombre` FROM `local_presentacion` WHERE `local_id` IN (");
    final int _inputSize = __mapKeySet.size();
    // appendPlaceholders writes one ? per key separated by commas; with three keys the query ends
    // in IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // There are no parameters besides the keys, so the argument count equals the key count.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds keys in the key set's iteration order starting at position 1; the order does not
    // matter to IN, only the count has to match the placeholders.
    for (String _item : __mapKeySet) {
      // The loaders never put a null key into the map, so from them this branch is not reached.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Runs on the same database while the loader's cursor is still open; this cursor is closed in
    // the finally block, including on the early return below.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // getColumnIndex returns -1 instead of throwing when local_id is absent; the method then
      // returns early and every list stays empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "local_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed positions mirror the SELECT list: id 0, local_id 1, nombre 2. Changing the column
      // list means changing these numbers; _itemKeyIndex equals 1 here.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfLocalId = 1;
      final int _cursorIndexOfNombre = 2;
      // Each row is appended to its parent's list in cursor order; the query has no ORDER BY, so
      // the order within a list is whatever SQLite returns.
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          // A row whose key has no list in the map is skipped rather than causing a failure.
          final ArrayList<MSLocalPresentacion> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final MSLocalPresentacion _item_1;
            _item_1 = new MSLocalPresentacion();
            // id is read with getLong without a null check, so a NULL id would read as 0; this is
            // where SQLite-assigned ids from the nullif insert come back.
            _item_1.id = _cursor.getLong(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfLocalId)) {
              _item_1.local_id = null;
            } else {
              _item_1.local_id = _cursor.getString(_cursorIndexOfLocalId);
            }
            if (_cursor.isNull(_cursorIndexOfNombre)) {
              _item_1.nombre = null;
            } else {
              _item_1.nombre = _cursor.getString(_cursorIndexOfNombre);
            }
            // Adding to the shared list makes the row visible in every MSLocalAllRelation that
            // holds that list.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Same algorithm as the presentacion helper, applied to local_espacio_reserva, the rows that
  // become MSLocalAllRelation.programacion; six columns are read per row.
  private void __fetchRelationshiplocalEspacioReservaAspeMesa247AppIoDatabaseDomainLocalMSLocalEspacioReserva(
      @NonNull final ArrayMap<String, ArrayList<MSLocalEspacioReserva>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Each batch call from RelationUtil sees at most 999 keys, so it always takes the direct path
    // below.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        __fetchRelationshiplocalEspacioReservaAspeMesa247AppIoDatabaseDomainLocalMSLocalEspacioReserva(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The SELECT order must stay in step with the fixed indexes 0 to 5 assigned below.
    _stringBuilder.append("SELECT `id`,`local_id`,`hora`,`dia`,`fecha`,`id_programacion_reservas` FROM `local_espacio_reserva` WHERE `local_id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Resolves to 1, the same position as _cursorIndexOfLocalId, since local_id is second in the
      // SELECT list.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "local_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // id is a String here, so unlike the presentacion helper it gets a null branch instead of
      // getLong.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfLocalId = 1;
      final int _cursorIndexOfHora = 2;
      final int _cursorIndexOfDia = 3;
      final int _cursorIndexOfFecha = 4;
      final int _cursorIndexOfIdProgramacionReservas = 5;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          final ArrayList<MSLocalEspacioReserva> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final MSLocalEspacioReserva _item_1;
            _item_1 = new MSLocalEspacioReserva();
            if (_cursor.isNull(_cursorIndexOfId)) {
              _item_1.id = null;
            } else {
              _item_1.id = _cursor.getString(_cursorIndexOfId);
            }
            if (_cursor.isNull(_cursorIndexOfLocalId)) {
              _item_1.localId = null;
            } else {
              _item_1.localId = _cursor.getString(_cursorIndexOfLocalId);
            }
            if (_cursor.isNull(_cursorIndexOfHora)) {
              _item_1.hora = null;
            } else {
              _item_1.hora = _cursor.getString(_cursorIndexOfHora);
            }
            // dia is read with getInt and no null check, so a NULL dia reads as 0.
            _item_1.dia = _cursor.getInt(_cursorIndexOfDia);
            if (_cursor.isNull(_cursorIndexOfFecha)) {
              _item_1.fecha = null;
            } else {
              _item_1.fecha = _cursor.getString(_cursorIndexOfFecha);
            }
            // Read with getLong; a NULL reads as 0.
            _item_1.idProgramacionReservas = _cursor.getLong(_cursorIndexOfIdProgramacionReservas);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills the platos lists from local_plato using the same batched IN query as the other helpers;
  // four columns per row.
  private void __fetchRelationshiplocalPlatoAspeMesa247AppIoDatabaseDomainLocalMSLocalPlato(
      @NonNull final ArrayMap<String, ArrayList<MSLocalPlato>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        __fetchRelationshiplocalPlatoAspeMesa247AppIoDatabaseDomainLocalMSLocalPlato(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // local_id is last in this SELECT, so the key is read from index 3, not index 1 as in the
    // presentacion and espacio helpers.
    _stringBuilder.append("SELECT `id`,`nombre`,`imagen`,`local_id` FROM `local_plato` WHERE `local_id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Resolves to 3, the same as _cursorIndexOfLocalId below.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "local_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Positions follow the SELECT list: id 0, nombre 1, imagen 2, local_id 3.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfNombre = 1;
      final int _cursorIndexOfImagen = 2;
      final int _cursorIndexOfLocalId = 3;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          final ArrayList<MSLocalPlato> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final MSLocalPlato _item_1;
            _item_1 = new MSLocalPlato();
            if (_cursor.isNull(_cursorIndexOfId)) {
              _item_1.id = null;
            } else {
              _item_1.id = _cursor.getString(_cursorIndexOfId);
            }
            if (_cursor.isNull(_cursorIndexOfNombre)) {
              _item_1.nombre = null;
            } else {
              _item_1.nombre = _cursor.getString(_cursorIndexOfNombre);
            }
            if (_cursor.isNull(_cursorIndexOfImagen)) {
              _item_1.imagen = null;
            } else {
              _item_1.imagen = _cursor.getString(_cursorIndexOfImagen);
            }
            if (_cursor.isNull(_cursorIndexOfLocalId)) {
              _item_1.localId = null;
            } else {
              _item_1.localId = _cursor.getString(_cursorIndexOfLocalId);
            }
            // The plato keeps its own localId field, which always equals the map key it was filed
            // under.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills the comentarios lists from local_comentario; ten columns per row, with local_id at the
  // end.
  private void __fetchRelationshiplocalComentarioAspeMesa247AppIoDatabaseDomainLocalMSLocalComentario(
      @NonNull final ArrayMap<String, ArrayList<MSLocalComentario>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        __fetchRelationshiplocalComentarioAspeMesa247AppIoDatabaseDomainLocalMSLocalComentario(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Ten columns in the same order as the comentario adapter's insert; the key is at index 9.
    _stringBuilder.append("SELECT `id`,`titulo`,`fecha`,`autor`,`comentario`,`rating`,`totalMeGusta`,`utilidad`,`url_redes_sociales`,`local_id` FROM `local_comentario` WHERE `local_id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Resolves to 9, the last column of the SELECT.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "local_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfTitulo = 1;
      final int _cursorIndexOfFecha = 2;
      final int _cursorIndexOfAutor = 3;
      final int _cursorIndexOfComentario = 4;
      final int _cursorIndexOfRating = 5;
      final int _cursorIndexOfTotalMeGusta = 6;
      final int _cursorIndexOfUtilidad = 7;
      final int _cursorIndexOfUrlRedesSociales = 8;
      final int _cursorIndexOfLocalId = 9;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          final ArrayList<MSLocalComentario> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final MSLocalComentario _item_1;
            _item_1 = new MSLocalComentario();
            if (_cursor.isNull(_cursorIndexOfId)) {
              _item_1.id = null;
            } else {
              _item_1.id = _cursor.getString(_cursorIndexOfId);
            }
            if (_cursor.isNull(_cursorIndexOfTitulo)) {
              _item_1.titulo = null;
            } else {
              _item_1.titulo = _cursor.getString(_cursorIndexOfTitulo);
            }
            if (_cursor.isNull(_cursorIndexOfFecha)) {
              _item_1.fecha = null;
            } else {
              _item_1.fecha = _cursor.getString(_cursorIndexOfFecha);
            }
            if (_cursor.isNull(_cursorIndexOfAutor)) {
              _item_1.autor = null;
            } else {
              _item_1.autor = _cursor.getString(_cursorIndexOfAutor);
            }
            if (_cursor.isNull(_cursorIndexOfComentario)) {
              _item_1.comentario = null;
            } else {
              _item_1.comentario = _cursor.getString(_cursorIndexOfComentario);
            }
            // rating is read with getFloat and no null check, so a NULL rating reads as 0.0f.
            _item_1.rating = _cursor.getFloat(_cursorIndexOfRating);
            if (_cursor.isNull(_cursorIndexOfTotalMeGusta)) {
              _item_1.totalMeGusta = null;
            } else {
              _item_1.totalMeGusta = _cursor.getString(_cursorIndexOfTotalMeGusta);
            }
            if (_cursor.isNull(_cursorIndexOfUtilidad)) {
              _item_1.utilidad = null;
            } else {
              _item_1.utilidad = _cursor.getString(_cursorIndexOfUtilidad);
            }
            if (_cursor.isNull(_cursorIndexOfUrlRedesSociales)) {
              _item_1.urlRedesSociales = null;
            } else {
              _item_1.urlRedesSociales = _cursor.getString(_cursorIndexOfUrlRedesSociales);
            }
            if (_cursor.isNull(_cursorIndexOfLocalId)) {
              _item_1.localId = null;
            } else {
              _item_1.localId = _cursor.getString(_cursorIndexOfLocalId);
            }
            // Comments are appended in cursor order; nothing here sorts them by fecha or rating.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills the localPromotions lists from local_promotion; seven columns per row with local_id
  // last.
  private void __fetchRelationshiplocalPromotionAspeMesa247AppIoDatabaseDomainLocalMSLocalPromotion(
      @NonNull final ArrayMap<String, ArrayList<MSLocalPromotion>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        __fetchRelationshiplocalPromotionAspeMesa247AppIoDatabaseDomainLocalMSLocalPromotion(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The key sits at index 6, the last position in this SELECT list.
    _stringBuilder.append("SELECT `id`,`texto`,`logo`,`color`,`nombre`,`descuento`,`local_id` FROM `local_promotion` WHERE `local_id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Resolves to 6 for this column list.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "local_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfTexto = 1;
      final int _cursorIndexOfLogo = 2;
      final int _cursorIndexOfColor = 3;
      final int _cursorIndexOfNombre = 4;
      final int _cursorIndexOfDescuento = 5;
      final int _cursorIndexOfLocalId = 6;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          final ArrayList<MSLocalPromotion> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final MSLocalPromotion _item_1;
            _item_1 = new MSLocalPromotion();
            // Counterpart of the nullif in the adapter: a promotion inserted with id 0 is read
            // back here with the id SQLite assigned, when id is the INTEGER PRIMARY KEY.
            _item_1.id = _cursor.getLong(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfTexto)) {
              _item_1.texto = null;
            } else {
              _item_1.texto = _cursor.getString(_cursorIndexOfTexto);
            }
            if (_cursor.isNull(_cursorIndexOfLogo)) {
              _item_1.logo = null;
            } else {
              _item_1.logo = _cursor.getString(_cursorIndexOfLogo);
            }
            if (_cursor.isNull(_cursorIndexOfColor)) {
              _item_1.color = null;
            } else {
              _item_1.color = _cursor.getString(_cursorIndexOfColor);
            }
            if (_cursor.isNull(_cursorIndexOfNombre)) {
              _item_1.nombre = null;
            } else {
              _item_1.nombre = _cursor.getString(_cursorIndexOfNombre);
            }
            if (_cursor.isNull(_cursorIndexOfDescuento)) {
              _item_1.descuento = null;
            } else {
              _item_1.descuento = _cursor.getString(_cursorIndexOfDescuento);
            }
            // The promotion keeps its own localId, which equals the key of the list it joins.
            if (_cursor.isNull(_cursorIndexOfLocalId)) {
              _item_1.localId = null;
            } else {
              _item_1.localId = _cursor.getString(_cursorIndexOfLocalId);
            }
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills the sentimientos lists from local_sentimiento, reading id, local_id and tipo; within
  // this class the table is only read here and cleared by deleteAllSentimiento.
  private void __fetchRelationshiplocalSentimientoAspeMesa247AppIoDatabaseDomainLocalMSLocalSentimiento(
      @NonNull final ArrayMap<String, ArrayList<MSLocalSentimiento>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        __fetchRelationshiplocalSentimientoAspeMesa247AppIoDatabaseDomainLocalMSLocalSentimiento(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Three columns with local_id at index 1, so the key and the entity field come from the same
    // position.
    _stringBuilder.append("SELECT `id`,`local_id`,`tipo` FROM `local_sentimiento` WHERE `local_id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "local_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfLocalId = 1;
      final int _cursorIndexOfTipo = 2;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          final ArrayList<MSLocalSentimiento> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final MSLocalSentimiento _item_1;
            _item_1 = new MSLocalSentimiento();
            // Read with getLong and no null check, so a NULL id reads as 0.
            _item_1.id = _cursor.getLong(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfLocalId)) {
              _item_1.localId = null;
            } else {
              _item_1.localId = _cursor.getString(_cursorIndexOfLocalId);
            }
            // tipo is the only payload column of this table and may be null.
            if (_cursor.isNull(_cursorIndexOfTipo)) {
              _item_1.tipo = null;
            } else {
              _item_1.tipo = _cursor.getString(_cursorIndexOfTipo);
            }
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills the localFotos lists from local_foto, four columns per row with local_id last.
  private void __fetchRelationshiplocalFotoAspeMesa247AppIoDatabaseDomainLocalMSLocalFoto(
      @NonNull final ArrayMap<String, ArrayList<MSLocalFoto>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        __fetchRelationshiplocalFotoAspeMesa247AppIoDatabaseDomainLocalMSLocalFoto(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // like is an SQL keyword, so the backticks around it are needed for this query to parse; the
    // other names are quoted the same way.
    _stringBuilder.append("SELECT `id`,`url`,`like`,`local_id` FROM `local_foto` WHERE `local_id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Resolves to 3, the last column in this SELECT.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "local_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfUrl = 1;
      final int _cursorIndexOfLike = 2;
      final int _cursorIndexOfLocalId = 3;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          final ArrayList<MSLocalFoto> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final MSLocalFoto _item_1;
            _item_1 = new MSLocalFoto();
            if (_cursor.isNull(_cursorIndexOfId)) {
              _item_1.id = null;
            } else {
              _item_1.id = _cursor.getString(_cursorIndexOfId);
            }
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _item_1.url = null;
            } else {
              _item_1.url = _cursor.getString(_cursorIndexOfUrl);
            }
            // like is stored and read as text, with a null branch like the other String columns.
            if (_cursor.isNull(_cursorIndexOfLike)) {
              _item_1.like = null;
            } else {
              _item_1.like = _cursor.getString(_cursorIndexOfLike);
            }
            if (_cursor.isNull(_cursorIndexOfLocalId)) {
              _item_1.localId = null;
            } else {
              _item_1.localId = _cursor.getString(_cursorIndexOfLocalId);
            }
            // The last of the seven helpers; once it returns, the caller's second pass can read
            // every child list in its final state.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
