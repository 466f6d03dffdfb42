/*
 * A Serializable holder filled field by field through setters. Only the name, last name and photo
 * have getters.
 */
package pe.selriza.app.domain;

import java.io.Serializable;

/**
 * A friend of amigo/listar.
 */
public class MSContact implements Serializable {

    /**
     * userId, phone and telephone can be set but have no getter here. phone and telephone are
     * separate fields.
     */
    String userId;
    String name;
    String lastName;
    String phone;
    String telephone;
    String photoFB;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getPhotoFB() {
        return photoFB;
    }

    public void setPhotoFB(String photoFB) {
        this.photoFB = photoFB;
    }
}
