/*
 * Stores and reads MSPatrocinado rows in the `patrocinado` table of a Room database. Both insert
 * overloads go through one EntityInsertionAdapter. It binds the nine fields in column order into
 * an INSERT OR REPLACE, and each batch runs inside a single transaction. The delete-all reuses one
 * cached SharedSQLiteStatement. The load builds a pooled query on each call and maps every cursor
 * row to a new object. Each method first checks that the thread is not inside a suspending
 * transaction, then runs synchronously.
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

import pe.selriza.app.io.database.domain.patrocinado.MSPatrocinado;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MSPatrocinadoDao_Impl implements MSPatrocinadoDao {
  private final RoomDatabase db;

  // Holds the upsert SQL and the field-to-placeholder binding, so both insert overloads write rows
  // the same way.
  private final EntityInsertionAdapter<MSPatrocinado> __insertionAdapterOfMSPatrocinado;

  // Caches the compiled DELETE so later calls can reuse it; each acquire must be matched by a
  // release, as deletaAllPatrocinado does.
  private final SharedSQLiteStatement __preparedStmtOfDeletaAllPatrocinado;

  public MSPatrocinadoDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfMSPatrocinado = new EntityInsertionAdapter<MSPatrocinado>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL, which for an integer primary key lets SQLite
        // choose the key. An id of 5 is written as 5 and, under OR REPLACE, overwrites a row
        // already keyed 5.
        return "INSERT OR REPLACE INTO `patrocinado` (`id`,`patrocionado_id`,`nombre_restaurante`,`imagen_local`,`logo`,`distrito`,`telefono`,`tipo_comida`,`estrellas`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, MSPatrocinado value) {
        // id is bound as a plain long with no null branch, at placeholder 1 to match the first
        // listed column.
        stmt.bindLong(1, value.id);
        // Every string field from here on follows one rule: null becomes SQL NULL, and any other
        // value is bound as text at its column's position, 2 through 9.
        if (value.patrocionadoId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.patrocionadoId);
        }
        if (value.nombreRestaurante == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.nombreRestaurante);
        }
        if (value.imagenLocal == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.imagenLocal);
        }
        if (value.logo == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.logo);
        }
        if (value.distrito == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.distrito);
        }
        if (value.telefono == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.telefono);
        }
        if (value.tipoComida == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.tipoComida);
        }
        if (value.estrellas == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.estrellas);
        }
      }
    };
    // Has no placeholders, so one cached statement serves every call unchanged.
    this.__preparedStmtOfDeletaAllPatrocinado = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from patrocinado";
        return _query;
      }
    };
  }

  @Override
  public void insertPatrocinado(MSPatrocinado... patrocinado) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      this.__insertionAdapterOfMSPatrocinado.insert(patrocinado);
      // Reached only after every row was inserted; if insert throws, this is skipped and
      // endTransaction rolls the batch back, so a batch lands fully or not at all.
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void insertPatrocinado(ArrayList<MSPatrocinado> patrocinado) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      this.__insertionAdapterOfMSPatrocinado.insert(patrocinado);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void deletaAllPatrocinado() {
    this.db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction opens and returned in the outer finally, so it
    // goes back even when the delete or the commit fails.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeletaAllPatrocinado.acquire();
    try {
      this.db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        this.db.setTransactionSuccessful();
      } finally {
        this.db.endTransaction();
      }
    } finally {
      this.__preparedStmtOfDeletaAllPatrocinado.release(_stmt);
    }
  }

  @Override
  public List<MSPatrocinado> loadPatrocinado() {
    final String _sql = "SELECT * from patrocinado";
    // Pooled query with zero bind arguments; it must be released after use, which the finally
    // below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.db.assertNotSuspendingTransaction();
    // false skips copying the cursor into memory, and null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws
      // instead of reading the wrong index.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPatrocionadoId = CursorUtil.getColumnIndexOrThrow(_cursor, "patrocionado_id");
      final int _cursorIndexOfNombreRestaurante = CursorUtil.getColumnIndexOrThrow(_cursor, "nombre_restaurante");
      final int _cursorIndexOfImagenLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "imagen_local");
      final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
      final int _cursorIndexOfDistrito = CursorUtil.getColumnIndexOrThrow(_cursor, "distrito");
      final int _cursorIndexOfTelefono = CursorUtil.getColumnIndexOrThrow(_cursor, "telefono");
      final int _cursorIndexOfTipoComida = CursorUtil.getColumnIndexOrThrow(_cursor, "tipo_comida");
      final int _cursorIndexOfEstrellas = CursorUtil.getColumnIndexOrThrow(_cursor, "estrellas");
      // Sized to the row count so the list never grows while it fills; an empty table yields an
      // empty list, not null.
      final List<MSPatrocinado> _result = new ArrayList<MSPatrocinado>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MSPatrocinado _item;
        _item = new MSPatrocinado();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfPatrocionadoId)) {
          _item.patrocionadoId = null;
        } else {
          _item.patrocionadoId = _cursor.getString(_cursorIndexOfPatrocionadoId);
        }
        if (_cursor.isNull(_cursorIndexOfNombreRestaurante)) {
          _item.nombreRestaurante = null;
        } else {
          _item.nombreRestaurante = _cursor.getString(_cursorIndexOfNombreRestaurante);
        }
        if (_cursor.isNull(_cursorIndexOfImagenLocal)) {
          _item.imagenLocal = null;
        } else {
          _item.imagenLocal = _cursor.getString(_cursorIndexOfImagenLocal);
        }
        if (_cursor.isNull(_cursorIndexOfLogo)) {
          _item.logo = null;
        } else {
          _item.logo = _cursor.getString(_cursorIndexOfLogo);
        }
        if (_cursor.isNull(_cursorIndexOfDistrito)) {
          _item.distrito = null;
        } else {
          _item.distrito = _cursor.getString(_cursorIndexOfDistrito);
        }
        if (_cursor.isNull(_cursorIndexOfTelefono)) {
          _item.telefono = null;
        } else {
          _item.telefono = _cursor.getString(_cursorIndexOfTelefono);
        }
        if (_cursor.isNull(_cursorIndexOfTipoComida)) {
          _item.tipoComida = null;
        } else {
          _item.tipoComida = _cursor.getString(_cursorIndexOfTipoComida);
        }
        if (_cursor.isNull(_cursorIndexOfEstrellas)) {
          _item.estrellas = null;
        } else {
          _item.estrellas = _cursor.getString(_cursorIndexOfEstrellas);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Close the cursor, then release the pooled query, even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
