/*
 * Declares storing, clearing and reading categoria_netflix entries; unlike the coleccion and
 * distrito DAOs, its insert takes only varargs.
 */
package pe.selriza.app.io.database.dao;

import java.util.List;

import pe.selriza.app.io.database.domain.netflix.MSCategoriaNetflix;

public interface MSNetflixDao {

    void insertCategoria(MSCategoriaNetflix... categorias);

    void deletaAllCategorias();

    List<MSCategoriaNetflix> loadCategorias();

}
