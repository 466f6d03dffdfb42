/*
 * Implements MSTipoComidaDao against the tipo_comida table of a RoomDatabase, whose columns are
 * id, nombre and imagen. The constructor builds two reusable statements, an insert-or-replace
 * adapter and a delete-all statement. Each write method runs its statement inside its own
 * transaction on the shared database. loadTipoComida selects every row and maps each one into a
 * new MSTipoComida, keeping SQL NULL as a null field.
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

import pe.selriza.app.io.database.domain.tipocomida.MSTipoComida;

public final class MSTipoComidaDao_Impl implements MSTipoComidaDao {
  private final RoomDatabase __db;

  /**
   * Compiles the insert once, then binds and executes it for each entity passed to insert.
   */
  private final EntityInsertionAdapter<MSTipoComida> __insertionAdapterOfMSTipoComida;

  /**
   * Reused delete statement: acquire hands it out and release returns it, so it is compiled only
   * once.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeletaAllTipoComida;

  public MSTipoComidaDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMSTipoComida = new EntityInsertionAdapter<MSTipoComida>(__db) {
      @Override
      protected String createQuery() {
        // With OR REPLACE, a row that clashes with an existing row on a unique constraint replaces
        // that row instead of making the insert throw.
        return "INSERT OR REPLACE INTO `tipo_comida` (`id`,`nombre`,`imagen`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, MSTipoComida value) {
        // Placeholders are 1-based and follow the column list: 1 is id, 2 is nombre and 3 is
        // imagen; a null field is written as SQL NULL through bindNull.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.nombre == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.nombre);
        }
        if (value.imagen == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.imagen);
        }
      }
    };
    this.__preparedStmtOfDeletaAllTipoComida = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from tipo_comida";
        return _query;
      }
    };
  }

  @Override
  public void insertReservaPediente(final MSTipoComida... users) {
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole batch: if the third of three inserts throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back all three.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMSTipoComida.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertReservaPediente(final ArrayList<MSTipoComida> users) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMSTipoComida.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletaAllTipoComida() {
    __db.assertNotSuspendingTransaction();
    // Acquired outside the transaction and released in the outer finally, so the statement goes
    // back for reuse even when the delete or the commit throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletaAllTipoComida.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeletaAllTipoComida.release(_stmt);
    }
  }

  @Override
  public List<MSTipoComida> loadTipoComida() {
    final String _sql = "SELECT * from tipo_comida";
    // The 0 means there are no bind arguments; the pooled query object goes back through release
    // in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, throwing if a column is absent, so reads do
      // not depend on the order of SELECT *.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNombre = CursorUtil.getColumnIndexOrThrow(_cursor, "nombre");
      final int _cursorIndexOfImagen = CursorUtil.getColumnIndexOrThrow(_cursor, "imagen");
      // Presized to the row count; an empty table yields an empty list, not null.
      final List<MSTipoComida> _result = new ArrayList<MSTipoComida>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MSTipoComida _item;
        _item = new MSTipoComida();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfNombre)) {
          _item.nombre = null;
        } else {
          _item.nombre = _cursor.getString(_cursorIndexOfNombre);
        }
        if (_cursor.isNull(_cursorIndexOfImagen)) {
          _item.imagen = null;
        } else {
          _item.imagen = _cursor.getString(_cursorIndexOfImagen);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are needed because every column is read and written as a string.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
