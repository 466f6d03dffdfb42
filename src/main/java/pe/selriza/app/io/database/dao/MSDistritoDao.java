/*
 * Declares the storage operations for distrito rows: inserting one or many, emptying the table,
 * and reading every row back.
 */
package pe.selriza.app.io.database.dao;

import java.util.ArrayList;
import java.util.List;

import pe.selriza.app.io.database.domain.distrito.MSDistrito;

public interface MSDistritoDao {

    void insertDistrito(MSDistrito... distritos);

    void insertDistrito(ArrayList<MSDistrito> distritos);

    void deletaAllDistrito();

    List<MSDistrito> loadDistrito();
}
