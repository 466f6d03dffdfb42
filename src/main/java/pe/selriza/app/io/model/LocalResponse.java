/*
 * Gson-mapped reply for a local's details: a resultado code plus a data block. The data block
 * holds the Local, its presentation URLs, a single EspacioReserva, a single Comentario and the
 * maximum party size. Gson matches keys case-sensitively, and Presentacion, Programacion and
 * MaximoPersonas are capitalized while the others are not, so each name must match the server's
 * JSON exactly.
 */
package pe.selriza.app.io.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import pe.selriza.app.domain.MSUrl;
import pe.selriza.server.model.Comentario;
import pe.selriza.server.model.EspacioReserva;
import pe.selriza.server.model.Local;

public class LocalResponse {

    @SerializedName("data")
    DataResponse data;

    /**
     * Gson leaves this at 0 when the key is absent, so a reply with no result code also reads as
     * 0.
     */
    @SerializedName("resultado")
    int resultado;

    public int getResultado() {
        return resultado;
    }

    public void setResultado(int resultado) {
        this.resultado = resultado;
    }

    public DataResponse getData() {
        return data;
    }

    public void setData(DataResponse data) {
        this.data = data;
    }

    /**
     * Non-static inner class. Absent keys leave its object fields null and maximoPersonas at 0.
     */
    public class DataResponse {
        @SerializedName("local")
        Local local;

        @SerializedName("Presentacion")
        ArrayList<MSUrl> presentacion;

        /**
         * Mapped to one EspacioReserva object rather than an array, so the server's Programacion
         * value must be a JSON object.
         */
        @SerializedName("Programacion")
        EspacioReserva programaciones;

        @SerializedName("comentarios")
        Comentario comentarios;

        @SerializedName("MaximoPersonas")
        int maximoPersonas;

        public Local getLocal() {
            return local;
        }

        public void setLocal(Local local) {
            this.local = local;
        }

        public ArrayList<MSUrl> getPresentacion() {
            return presentacion;
        }

        public void setPresentacion(ArrayList<MSUrl> presentacion) {
            this.presentacion = presentacion;
        }

        public EspacioReserva getProgramaciones() {
            return programaciones;
        }

        public void setProgramaciones(EspacioReserva programaciones) {
            this.programaciones = programaciones;
        }

        public Comentario getComentarios() {
            return comentarios;
        }

        public void setComentarios(Comentario comentarios) {
            this.comentarios = comentarios;
        }

        public int getMaximoPersonas() {
            return maximoPersonas;
        }

        public void setMaximoPersonas(int maximoPersonas) {
            this.maximoPersonas = maximoPersonas;
        }
    }
}
