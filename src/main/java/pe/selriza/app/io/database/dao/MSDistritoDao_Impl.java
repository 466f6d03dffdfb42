/*
 * Backs MSDistritoDao with SQL on the distrito table. One insertion adapter serves both insert
 * overloads, a reusable statement empties the table, and loadDistrito builds one MSDistrito per
 * result row. Writes are wrapped in transactions, so a batch is either stored completely or not at
 * all.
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

import pe.selriza.app.io.database.domain.distrito.MSDistrito;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MSDistritoDao_Impl implements MSDistritoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MSDistrito> __insertionAdapterOfMSDistrito;

  private final SharedSQLiteStatement __preparedStmtOfDeletaAllDistrito;

  public MSDistritoDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMSDistrito = new EntityInsertionAdapter<MSDistrito>(__db) {
      @Override
      protected String createQuery() {
        // With OR REPLACE, inserting a distrito whose key already exists deletes the old row and
        // writes the new one, so a full reload can simply re-insert everything.
        return "INSERT OR REPLACE INTO `distrito` (`id`,`nombre`,`imagen`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final MSDistrito value) {
        // Fields map to placeholders 1, 2 and 3 in the order of the column list; nulls go through
        // bindNull.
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
    this.__preparedStmtOfDeletaAllDistrito = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from distrito";
        return _query;
      }
    };
  }

  @Override
  public void insertDistrito(final MSDistrito... distritos) {
    // Throws IllegalStateException if called from within a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMSDistrito.insert(distritos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertDistrito(final ArrayList<MSDistrito> distritos) {
    __db.assertNotSuspendingTransaction();
    // The list overload behaves like the varargs one: a single transaction, committed only when
    // every element has been inserted.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMSDistrito.insert(distritos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletaAllDistrito() {
    __db.assertNotSuspendingTransaction();
    // DELETE without a WHERE clause removes every row; the statement goes back to the
    // SharedSQLiteStatement in finally, whether or not the delete succeeded.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletaAllDistrito.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeletaAllDistrito.release(_stmt);
    }
  }

  @Override
  public List<MSDistrito> loadDistrito() {
    final String _sql = "SELECT * from distrito";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the SELECT with no cancellation signal and without copying the cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNombre = CursorUtil.getColumnIndexOrThrow(_cursor, "nombre");
      final int _cursorIndexOfImagen = CursorUtil.getColumnIndexOrThrow(_cursor, "imagen");
      // The capacity is the row count, so the list never grows while it fills; zero rows give an
      // empty list.
      final List<MSDistrito> _result = new ArrayList<MSDistrito>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MSDistrito _item;
        _item = new MSDistrito();
        // A NULL column leaves the matching field null; otherwise its text is copied in.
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
      // The cursor is closed before the query is released, so both resources are freed even when
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
