/*
 * Declares the stored-MSPrime operations: inserts from varargs or an ArrayList, a delete-all, and
 * a full load.
 */
package pe.selriza.app.io.database.dao;

import java.util.ArrayList;
import java.util.List;

import pe.selriza.app.io.database.domain.prime.MSPrime;

public interface MSPrimeDao {
    void insertPrime(MSPrime... patrocinados);

    void insertPrime(ArrayList<MSPrime> prime);

    void deletaAllPrime();

    List<MSPrime> loadPrime();
}
