/*
 * Persists and reads MSPrime rows in the `prime` table of a Room database. Two insert overloads
 * share one adapter that binds five string fields into an INSERT OR REPLACE, with each batch
 * inside one transaction. The delete-all reuses a cached DELETE statement. loadPrime maps each row
 * of a pooled query into a new MSPrime. Every call first asserts that it is not inside a
 * suspending transaction.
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

import pe.selriza.app.io.database.domain.prime.MSPrime;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MSPrimeDao_Impl implements MSPrimeDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<MSPrime> __insertionAdapterOfMSPrime;

  private final SharedSQLiteStatement __preparedStmtOfDeletaAllPrime;

  public MSPrimeDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfMSPrime = new EntityInsertionAdapter<MSPrime>(__db) {
      @Override
      protected String createQuery() {
        // The id is a string bound as given, with no nullif step; on a key conflict, OR REPLACE
        // swaps out the stored row.
        return "INSERT OR REPLACE INTO `prime` (`id`,`moneda`,`nombre`,`precio`,`temporalidad`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, MSPrime value) {
        // All five fields are nullable: null becomes SQL NULL, and anything else is bound as text
        // at column positions 1 to 5.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.moneda == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.moneda);
        }
        if (value.nombre == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.nombre);
        }
        if (value.precio == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.precio);
        }
        if (value.temporalidad == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.temporalidad);
        }
      }
    };
    this.__preparedStmtOfDeletaAllPrime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from prime";
        return _query;
      }
    };
  }

  @Override
  public void insertPrime(MSPrime... patrocinados) {
    // Room throws here if this thread holds a suspending transaction, because blocking DAO calls
    // must not run inside one.
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      this.__insertionAdapterOfMSPrime.insert(patrocinados);
      // Skipped when any insert throws, so endTransaction then rolls back every row of the batch.
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void insertPrime(ArrayList<MSPrime> prime) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      this.__insertionAdapterOfMSPrime.insert(prime);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void deletaAllPrime() {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeletaAllPrime.acquire();
    try {
      // The transaction opens inside the acquire/release block, so the statement returns to the
      // cache whether the delete commits or fails.
      this.db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        this.db.setTransactionSuccessful();
      } finally {
        this.db.endTransaction();
      }
    } finally {
      this.__preparedStmtOfDeletaAllPrime.release(_stmt);
    }
  }

  @Override
  public List<MSPrime> loadPrime() {
    final String _sql = "SELECT * from prime";
    // No placeholders, so zero bind arguments; the pooled query is handed back in the finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      // Indices are resolved by column name, so the column order of SELECT * does not matter; a
      // missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMoneda = CursorUtil.getColumnIndexOrThrow(_cursor, "moneda");
      final int _cursorIndexOfNombre = CursorUtil.getColumnIndexOrThrow(_cursor, "nombre");
      final int _cursorIndexOfPrecio = CursorUtil.getColumnIndexOrThrow(_cursor, "precio");
      final int _cursorIndexOfTemporalidad = CursorUtil.getColumnIndexOrThrow(_cursor, "temporalidad");
      final List<MSPrime> _result = new ArrayList<MSPrime>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MSPrime _item;
        _item = new MSPrime();
        // isNull is checked first for each column, so a SQL NULL always becomes a null field.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfMoneda)) {
          _item.moneda = null;
        } else {
          _item.moneda = _cursor.getString(_cursorIndexOfMoneda);
        }
        if (_cursor.isNull(_cursorIndexOfNombre)) {
          _item.nombre = null;
        } else {
          _item.nombre = _cursor.getString(_cursorIndexOfNombre);
        }
        if (_cursor.isNull(_cursorIndexOfPrecio)) {
          _item.precio = null;
        } else {
          _item.precio = _cursor.getString(_cursorIndexOfPrecio);
        }
        if (_cursor.isNull(_cursorIndexOfTemporalidad)) {
          _item.temporalidad = null;
        } else {
          _item.temporalidad = _cursor.getString(_cursorIndexOfTemporalidad);
        }
        _result.add(_item);
      }
      // An empty table gives an empty list, never null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed because every column maps straight to a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
