/*
 * Declares the patrocinado storage operations; loadPatrocinado is what
 * MSDataBaseInteractor.getAllPatrocinados copies into its returned list.
 */
package pe.selriza.app.io.database.dao;

import java.util.ArrayList;
import java.util.List;

import pe.selriza.app.io.database.domain.patrocinado.MSPatrocinado;

public interface MSPatrocinadoDao {

    void insertPatrocinado(MSPatrocinado... patrocinado);

    void insertPatrocinado(ArrayList<MSPatrocinado> patrocinado);

    void deletaAllPatrocinado();

    List<MSPatrocinado> loadPatrocinado();
}
