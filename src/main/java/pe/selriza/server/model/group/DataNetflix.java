/*
 * Turns a list of categories that name their locales only by id into categories filled with Local
 * objects. The locales come either from a given list or from the app database. Both methods change
 * the stored categories in place through setLocales and drop any category with no resolved locale.
 * setCategorias must be called first, or the loops have nothing to iterate.
 */
package pe.selriza.server.model.group;

import java.util.ArrayList;

import pe.selriza.app.io.database.domain.local.MSLocalAllRelation;
import pe.selriza.client.MesaApp;
import pe.selriza.server.model.CategoriaNetflix;
import pe.selriza.server.model.Local;

public class DataNetflix {

    private ArrayList<CategoriaNetflix> categorias;

    public void setCategorias(ArrayList<CategoriaNetflix> categorias) {
        this.categorias = categorias;
    }

    /**
     * For example, a category whose ids are "3" and "9", searched against a list holding only
     * local 3, comes back with just local 3.
     */
    public ArrayList<CategoriaNetflix> getListNetflix(ArrayList<Local> locales) {
        ArrayList<CategoriaNetflix> list = new ArrayList<>();

        for (CategoriaNetflix categoriaNetflix : this.categorias) {
            ArrayList<Local> localArrayList = new ArrayList<>();

            for (String s : categoriaNetflix.getIdLocales()) {
                Local local = getLocalWitchId(locales, s);
                if (local != null) {
                    localArrayList.add(local);
                }
            }

            if (localArrayList.size() > 0) {
                // This overwrites the locales on the shared category object, so a later call
                // replaces the result of an earlier one.
                categoriaNetflix.setLocales(localArrayList);
                list.add(categoriaNetflix);
            }
        }

        return list;
    }

    /**
     * Each id costs one findLocalReserva query, made synchronously on the calling thread; ids with
     * no row are skipped.
     */
    public ArrayList<CategoriaNetflix> getListNetflixBD() {
        ArrayList<CategoriaNetflix> list = new ArrayList<>();

        for (CategoriaNetflix categoriaNetflix : this.categorias) {
            ArrayList<Local> localArrayList = new ArrayList<>();

            for (String s : categoriaNetflix.getIdLocales()) {
                MSLocalAllRelation localAllRelation = MesaApp.getInstance().getAppDatabase().localDao().findLocalReserva(s);
                if (localAllRelation != null) {
                    localArrayList.add(localAllRelation.getLocal());
                }
            }

            if (localArrayList.size() > 0) {
                categoriaNetflix.setLocales(localArrayList);
                list.add(categoriaNetflix);
            }
        }

        return list;
    }

    /**
     * Does a linear scan and stops at the first match. idLocal is parsed again on every
     * comparison, and a non-numeric id throws NumberFormatException.
     */
    private Local getLocalWitchId(ArrayList<Local> locales, String idLocal) {
        Local buscarLocal = null;
        for (Local local : locales) {
            if (local.getId() == Integer.parseInt(idLocal)){
                buscarLocal = local;
                break;
            }
        }
        return buscarLocal;
    }

}
