/*
 * Declares the storage operations for coleccion rows: inserting one or many, emptying the table,
 * and reading every row back.
 */
package pe.selriza.app.io.database.dao;

import java.util.ArrayList;
import java.util.List;

import pe.selriza.app.io.database.domain.coleccion.MSColeccion;

public interface MSColeccionDao {

    void insertColeccion(MSColeccion... coleccion);

    void insertColeccion(ArrayList<MSColeccion> coleccion);

    void deletaAllColeccion();

    List<MSColeccion> loadColeccion();
}
