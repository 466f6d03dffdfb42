/*
 * Bundles the user and the nationality array into one holder with plain getters and setters. Both
 * are null until set, and the array is stored and returned as the same reference.
 */
package pe.selriza.server.model.group;

import pe.selriza.server.model.Nacionalidad;
import pe.selriza.server.model.Usuario;

/**
 * The account screen's data: the user and the nationalities to choose from.
 */
public class DataMiCuenta {
    private Usuario usuario;
    private Nacionalidad[] nacionalidades;

    public Usuario getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    public Nacionalidad[] getNacionalidades() {
        return nacionalidades;
    }

    public void setNacionalidades(Nacionalidad[] nacionalidades) {
        this.nacionalidades = nacionalidades;
    }
}
