/*
 * Implements MSZoneDao over a RoomDatabase for the zone table, whose columns are id and nombre.
 * Its insert adapter and delete statement are built once in the constructor and reused on each
 * call. Writes run inside a transaction on the shared database. loadZone reads every row through a
 * cursor into new MSZone objects.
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

import pe.selriza.app.io.database.domain.zone.MSZone;

public final class MSZoneDao_Impl implements MSZoneDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MSZone> __insertionAdapterOfMSZone;

  private final SharedSQLiteStatement __preparedStmtOfDeletaAllZone;

  public MSZoneDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMSZone = new EntityInsertionAdapter<MSZone>(__db) {
      @Override
      protected String createQuery() {
        // REPLACE removes any existing row that conflicts on a unique constraint before inserting,
        // so loading the same zones again updates them rather than failing.
        return "INSERT OR REPLACE INTO `zone` (`id`,`nombre`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, MSZone value) {
        // Index 1 binds id and index 2 binds nombre, matching the column list; nulls become SQL
        // NULL.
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
      }
    };
    this.__preparedStmtOfDeletaAllZone = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from zone";
        return _query;
      }
    };
  }

  @Override
  public void insertZone(final MSZone... users) {
    __db.assertNotSuspendingTransaction();
    // Without setTransactionSuccessful, endTransaction rolls back, so a failure partway through
    // leaves none of this call's zones stored.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMSZone.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertZone(final ArrayList<MSZone> users) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The list overload gets the same all-or-nothing transaction as the array overload.
      __insertionAdapterOfMSZone.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletaAllZone() {
    __db.assertNotSuspendingTransaction();
    // Release sits in the outer finally so the shared statement is returned even if
    // beginTransaction or the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletaAllZone.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeletaAllZone.release(_stmt);
    }
  }

  @Override
  public List<MSZone> loadZone() {
    final String _sql = "SELECT * from zone";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query with no cursor copy and no cancellation signal; the cursor and the pooled
    // query are both freed in the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNombre = CursorUtil.getColumnIndexOrThrow(_cursor, "nombre");
      // With zero rows the loop never runs and an empty list is returned.
      final List<MSZone> _result = new ArrayList<MSZone>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MSZone _item;
        _item = new MSZone();
        // A NULL column stays null on the entity instead of being read as a string.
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
