/*
 * Keeps MSReservaPendiente rows in the `reserva_pendiente` table of a Room database. Both insert
 * overloads pass their rows to one adapter, which binds eleven string fields into an INSERT OR
 * REPLACE inside a single transaction. deletaAllReservaPendiente reuses a cached DELETE in its own
 * transaction. loadReservaPendiente runs a pooled SELECT and turns each row into a new object,
 * reading columns by name. Every method asserts first that no suspending transaction is open on
 * the thread.
 */
package pe.selriza.app.io.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pe.selriza.app.io.database.domain.pendiente.MSReservaPendiente;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MSReservaPendienteDao_Impl implements MSReservaPendienteDao {
  private final RoomDatabase db;

  // Shared by both insert overloads, so the column list and binding order are defined in one
  // place.
  private final EntityInsertionAdapter<MSReservaPendiente> __insertionAdapterOfMSReservaPendiente;

  // Cached compiled DELETE; every acquire must be paired with a release, as in
  // deletaAllReservaPendiente.
  private final SharedSQLiteStatement __preparedStmtOfDeletaAllReservaPendiente;

  public MSReservaPendienteDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfMSReservaPendiente = new EntityInsertionAdapter<MSReservaPendiente>(__db) {
      @Override
      protected String createQuery() {
        // Eleven plain placeholders, with no nullif step, so the string id is written exactly as
        // bound; on a key conflict, OR REPLACE deletes the old row and writes this one.
        return "INSERT OR REPLACE INTO `reserva_pendiente` (`id`,`fecha`,`hora`,`id_local`,`latitud`,`longitud`,`logo`,`personas`,`restaurante`,`usuario_id`,`nombre_usuario_reserva`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, MSReservaPendiente value) {
        // The reservaId field is written to the column named `id`, and loadReservaPendiente reads
        // it back from that same column.
        if (value.reservaId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.reservaId);
        }
        // From here on, each field becomes SQL NULL when null and is bound as text otherwise, at
        // its column position 2 through 11.
        if (value.fecha == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.fecha);
        }
        if (value.hora == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.hora);
        }
        if (value.idLocal == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.idLocal);
        }
        // Coordinates are bound as text, so they are stored and read back as strings with no
        // numeric conversion.
        if (value.latitud == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.latitud);
        }
        if (value.longitud == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.longitud);
        }
        if (value.logo == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.logo);
        }
        // personas is kept as text as well, so it is stored without any numeric conversion.
        if (value.personas == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.personas);
        }
        if (value.restaurante == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.restaurante);
        }
        if (value.usuarioId == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.usuarioId);
        }
        if (value.nombreUsuarioReserva == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.nombreUsuarioReserva);
        }
      }
    };
    this.__preparedStmtOfDeletaAllReservaPendiente = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears the whole table; it takes no arguments, so the cached statement is reused
        // unchanged.
        final String _query = "DELETE from reserva_pendiente";
        return _query;
      }
    };
  }

  @Override
  public void insertReservaPediente(MSReservaPendiente... reservaPendientes) {
    // Throws if this thread holds a suspending transaction, because a blocking call must not run
    // inside one.
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      this.__insertionAdapterOfMSReservaPendiente.insert(reservaPendientes);
      // Marks the batch for commit only after every row was bound and inserted; a throw skips
      // this, and endTransaction rolls back all rows.
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void insertReservaPediente(ArrayList<MSReservaPendiente> reservaPendientes) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      this.__insertionAdapterOfMSReservaPendiente.insert(reservaPendientes);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void deletaAllReservaPendiente() {
    this.db.assertNotSuspendingTransaction();
    // Acquired before the transaction begins; the outer finally gives it back even if the delete
    // or commit throws.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeletaAllReservaPendiente.acquire();
    try {
      this.db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        this.db.setTransactionSuccessful();
      } finally {
        this.db.endTransaction();
      }
    } finally {
      this.__preparedStmtOfDeletaAllReservaPendiente.release(_stmt);
    }
  }

  @Override
  public List<MSReservaPendiente> loadReservaPendiente() {
    final String _sql = "SELECT * from reserva_pendiente";
    // Pooled query with no bind arguments; it must be released, which the finally below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.db.assertNotSuspendingTransaction();
    // Reads without copying the cursor (false) and with no cancellation signal (null).
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      // The `id` column fills reservaId, matching the binding at placeholder 1 above.
      final int _cursorIndexOfReservaId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFecha = CursorUtil.getColumnIndexOrThrow(_cursor, "fecha");
      final int _cursorIndexOfHora = CursorUtil.getColumnIndexOrThrow(_cursor, "hora");
      final int _cursorIndexOfIdLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "id_local");
      final int _cursorIndexOfLatitud = CursorUtil.getColumnIndexOrThrow(_cursor, "latitud");
      final int _cursorIndexOfLongitud = CursorUtil.getColumnIndexOrThrow(_cursor, "longitud");
      final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
      final int _cursorIndexOfPersonas = CursorUtil.getColumnIndexOrThrow(_cursor, "personas");
      final int _cursorIndexOfRestaurante = CursorUtil.getColumnIndexOrThrow(_cursor, "restaurante");
      final int _cursorIndexOfUsuarioId = CursorUtil.getColumnIndexOrThrow(_cursor, "usuario_id");
      final int _cursorIndexOfNombreUsuarioReserva = CursorUtil.getColumnIndexOrThrow(_cursor, "nombre_usuario_reserva");
      // Presized to the row count; an empty table returns an empty list, never null.
      final List<MSReservaPendiente> _result = new ArrayList<MSReservaPendiente>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MSReservaPendiente _item;
        _item = new MSReservaPendiente();
        // Each column is checked with isNull before getString, so a stored NULL always becomes a
        // null field.
        if (_cursor.isNull(_cursorIndexOfReservaId)) {
          _item.reservaId = null;
        } else {
          _item.reservaId = _cursor.getString(_cursorIndexOfReservaId);
        }
        if (_cursor.isNull(_cursorIndexOfFecha)) {
          _item.fecha = null;
        } else {
          _item.fecha = _cursor.getString(_cursorIndexOfFecha);
        }
        if (_cursor.isNull(_cursorIndexOfHora)) {
          _item.hora = null;
        } else {
          _item.hora = _cursor.getString(_cursorIndexOfHora);
        }
        if (_cursor.isNull(_cursorIndexOfIdLocal)) {
          _item.idLocal = null;
        } else {
          _item.idLocal = _cursor.getString(_cursorIndexOfIdLocal);
        }
        if (_cursor.isNull(_cursorIndexOfLatitud)) {
          _item.latitud = null;
        } else {
          _item.latitud = _cursor.getString(_cursorIndexOfLatitud);
        }
        if (_cursor.isNull(_cursorIndexOfLongitud)) {
          _item.longitud = null;
        } else {
          _item.longitud = _cursor.getString(_cursorIndexOfLongitud);
        }
        if (_cursor.isNull(_cursorIndexOfLogo)) {
          _item.logo = null;
        } else {
          _item.logo = _cursor.getString(_cursorIndexOfLogo);
        }
        if (_cursor.isNull(_cursorIndexOfPersonas)) {
          _item.personas = null;
        } else {
          _item.personas = _cursor.getString(_cursorIndexOfPersonas);
        }
        if (_cursor.isNull(_cursorIndexOfRestaurante)) {
          _item.restaurante = null;
        } else {
          _item.restaurante = _cursor.getString(_cursorIndexOfRestaurante);
        }
        if (_cursor.isNull(_cursorIndexOfUsuarioId)) {
          _item.usuarioId = null;
        } else {
          _item.usuarioId = _cursor.getString(_cursorIndexOfUsuarioId);
        }
        if (_cursor.isNull(_cursorIndexOfNombreUsuarioReserva)) {
          _item.nombreUsuarioReserva = null;
        } else {
          _item.nombreUsuarioReserva = _cursor.getString(_cursorIndexOfNombreUsuarioReserva);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns no converters because every column maps straight to a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
