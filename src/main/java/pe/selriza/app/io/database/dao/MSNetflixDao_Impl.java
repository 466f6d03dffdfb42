/*
 * Implements MSNetflixDao against the categoria_netflix table, whose rows hold a numeric id, a
 * titulo and an id_locales string. One insertion adapter turns each MSCategoriaNetflix into an
 * upsert, a shared statement clears the table, and loadCategorias rebuilds objects from a cursor.
 * Inserts and the delete each run in their own transaction.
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

import pe.selriza.app.io.database.domain.netflix.MSCategoriaNetflix;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MSNetflixDao_Impl implements MSNetflixDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MSCategoriaNetflix> __insertionAdapterOfMSCategoriaNetflix;

  private final SharedSQLiteStatement __preparedStmtOfDeletaAllCategorias;

  public MSNetflixDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMSCategoriaNetflix = new EntityInsertionAdapter<MSCategoriaNetflix>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL, which for an INTEGER PRIMARY KEY column makes
        // SQLite assign the next row id; a nonzero id such as 7 is kept and, through OR REPLACE,
        // overwrites any row already holding 7.
        return "INSERT OR REPLACE INTO `categoria_netflix` (`id`,`titulo`,`id_locales`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt,
          final MSCategoriaNetflix value) {
        // id is a primitive long, so it is always bound directly; only the two text fields need a
        // null check.
        stmt.bindLong(1, value.id);
        if (value.titulo == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.titulo);
        }
        // id_locales is kept as one string column, and a null value is written as SQL NULL.
        if (value.idLocales == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.idLocales);
        }
      }
    };
    this.__preparedStmtOfDeletaAllCategorias = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from categoria_netflix";
        return _query;
      }
    };
  }

  @Override
  public void insertCategoria(final MSCategoriaNetflix... categorias) {
    __db.assertNotSuspendingTransaction();
    // Every category in the call is written in one transaction, which is committed only if no
    // insert throws.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMSCategoriaNetflix.insert(categorias);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletaAllCategorias() {
    __db.assertNotSuspendingTransaction();
    // The cached DELETE statement is borrowed and handed back in finally, even when the delete or
    // the commit fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletaAllCategorias.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeletaAllCategorias.release(_stmt);
    }
  }

  @Override
  public List<MSCategoriaNetflix> loadCategorias() {
    final String _sql = "SELECT * from categoria_netflix";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitulo = CursorUtil.getColumnIndexOrThrow(_cursor, "titulo");
      final int _cursorIndexOfIdLocales = CursorUtil.getColumnIndexOrThrow(_cursor, "id_locales");
      final List<MSCategoriaNetflix> _result = new ArrayList<MSCategoriaNetflix>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MSCategoriaNetflix _item;
        _item = new MSCategoriaNetflix();
        // The id is read with getLong and no null check, matching the primitive field it fills.
        _item.id = _cursor.getLong(_cursorIndexOfId);
        // Text columns keep NULL as null instead of turning it into an empty string.
        if (_cursor.isNull(_cursorIndexOfTitulo)) {
          _item.titulo = null;
        } else {
          _item.titulo = _cursor.getString(_cursorIndexOfTitulo);
        }
        if (_cursor.isNull(_cursorIndexOfIdLocales)) {
          _item.idLocales = null;
        } else {
          _item.idLocales = _cursor.getString(_cursorIndexOfIdLocales);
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
