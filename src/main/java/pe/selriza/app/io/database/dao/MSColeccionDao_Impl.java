/*
 * Implements MSColeccionDao over the coleccion table using SQL statements bound to a RoomDatabase.
 * Both insert overloads share one insertion adapter, the delete reuses one shared statement, and
 * loadColeccion maps each cursor row onto a new MSColeccion. Each write runs inside its own
 * transaction, so a failure partway through leaves the table as it was.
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

import pe.selriza.app.io.database.domain.coleccion.MSColeccion;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MSColeccionDao_Impl implements MSColeccionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MSColeccion> __insertionAdapterOfMSColeccion;

  private final SharedSQLiteStatement __preparedStmtOfDeletaAllColeccion;

  public MSColeccionDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMSColeccion = new EntityInsertionAdapter<MSColeccion>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE means a row that clashes on a unique or primary key replaces the old row
        // instead of raising a constraint error.
        return "INSERT OR REPLACE INTO `coleccion` (`id`,`nombre`,`imagen`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final MSColeccion value) {
        // Placeholders 1 to 3 follow the column list; a null field is bound as SQL NULL because
        // bindString does not accept null.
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
    this.__preparedStmtOfDeletaAllColeccion = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from coleccion";
        return _query;
      }
    };
  }

  @Override
  public void insertColeccion(final MSColeccion... coleccion) {
    __db.assertNotSuspendingTransaction();
    // All the entities go into one transaction: if any insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls every one of them back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMSColeccion.insert(coleccion);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertColeccion(final ArrayList<MSColeccion> coleccion) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMSColeccion.insert(coleccion);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletaAllColeccion() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired for this call and released in the outer finally, so the
    // next delete can reuse it even after a failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletaAllColeccion.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeletaAllColeccion.release(_stmt);
    }
  }

  @Override
  public List<MSColeccion> loadColeccion() {
    final String _sql = "SELECT * from coleccion";
    // The query has no bind arguments, so it is acquired with zero parameters and released only
    // after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name; a missing column throws
      // IllegalArgumentException before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNombre = CursorUtil.getColumnIndexOrThrow(_cursor, "nombre");
      final int _cursorIndexOfImagen = CursorUtil.getColumnIndexOrThrow(_cursor, "imagen");
      // Pre-sized to the row count; an empty table gives an empty list, never null.
      final List<MSColeccion> _result = new ArrayList<MSColeccion>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MSColeccion _item;
        _item = new MSColeccion();
        // Each nullable column is checked, so a NULL stays null in the entity instead of being
        // read as a string.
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

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
