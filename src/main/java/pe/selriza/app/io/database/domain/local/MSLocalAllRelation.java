/*
 * Room relation holder that loads one local_reserva row together with each child row whose key
 * column matches its localId, then flattens the result into the server-side Local model. Room
 * fills the embedded row and every list when a query returns this type. getLocal reads only the
 * embedded row, the schedule list and the embedded discount, so photos, comments, dishes,
 * presentations, sentiments and promotions are loaded but not copied into Local. The joins compare
 * string columns, so a child row attaches only when its stored key text equals localId.
 */
package pe.selriza.app.io.database.domain.local;

import androidx.room.Embedded;
import androidx.room.Relation;

import java.util.List;

import pe.selriza.server.model.EspacioReserva;
import pe.selriza.server.model.Local;

public class MSLocalAllRelation {

    @Embedded
    public MSLocalReserva localReserva;

    @Relation(parentColumn = "localId", entityColumn = "localId",
            entity = MSLocalFoto.class)
    public List<MSLocalFoto> localFotos;

    @Relation(parentColumn = "localId", entityColumn = "localId",
            entity = MSLocalComentario.class)
    public List<MSLocalComentario> comentarios;

    @Relation(parentColumn = "localId", entityColumn = "localId",
            entity = MSLocalPlato.class)
    public List<MSLocalPlato> platos;

    /**
     * Presentation rows keep their key in a column named local_id rather than localId, so this
     * relation names that column. Renaming the field in MSLocalPresentacion must be mirrored here.
     */
    @Relation(parentColumn = "localId", entityColumn = "local_id",
            entity = MSLocalPresentacion.class)
    public List<MSLocalPresentacion> presentacion;

    @Relation(parentColumn = "localId", entityColumn = "localId",
            entity = MSLocalEspacioReserva.class)
    public List<MSLocalEspacioReserva> programacion;

    @Relation(parentColumn = "localId", entityColumn = "localId",
            entity = MSLocalSentimiento.class)
    public List<MSLocalSentimiento> sentimientos;

    @Relation(parentColumn = "localId", entityColumn = "localId",
            entity = MSLocalPromotion.class)
    public List<MSLocalPromotion> localPromotions;

    /**
     * Builds the Local in three steps: the six constructor arguments, then the remaining scalar
     * fields through setters, then the schedule array and the discount when present.
     */
    public Local getLocal() {
        // localId is stored as text but Local takes an int, so a non-numeric or null localId makes
        // Integer.parseInt throw NumberFormatException; for example, "42" becomes 42.
        int id = Integer.parseInt(localReserva.localId);
        String localName = localReserva.nombre;
        String imagenFila = localReserva.imagenFila;
        String timeAvailable = localReserva.anticipacion;
        String timeAvailable2 = localReserva.anticipacion2;
        String mensageHour = localReserva.mensajeHorarios;
        String distrit = localReserva.distrito;
        String kindfood = localReserva.tipoComida;
        String telefono = localReserva.telefono;
        double latitud = localReserva.latitud;
        double longitud = localReserva.longitud;
        float rat = localReserva.rating;
        String price = localReserva.precioPromedio;
        String comentarioCount = localReserva.comentariosConteo;
        Local _local = new Local(id, localName, distrit, kindfood, rat, price);
        _local.setAnticipacion(timeAvailable);
        _local.setAnticipacion2(timeAvailable2);
        _local.setComentariosConteo(comentarioCount);
        _local.setImagenFila(localReserva.imagenFila);
        _local.setImagenLogo(localReserva.imagenLogo);
        _local.setMilPuntos(localReserva.milPuntos);
        _local.setQuinientosPuntos(localReserva.quinientosPuntos);
        _local.setTelefono(telefono);
        _local.setLatitud(latitud);
        _local.setLongitud(longitud);
        _local.setMensajeHorarios(mensageHour);

        // A null list leaves the schedule on Local unset, while an empty list yields an empty
        // array. Entries keep list order, so three schedule rows fill arr[0] to arr[2] in the
        // order the list holds them.
        if (programacion != null) {
            EspacioReserva[] arr = new EspacioReserva[programacion.size()];
            for (int i = 0; i < programacion.size(); i++) {
                MSLocalEspacioReserva spaceReservations = programacion.get(i);
                // Only id, hora, dia and fecha are carried over; idProgramacionReservas and
                // localId of each row are dropped.
                EspacioReserva spaceReser = new EspacioReserva(spaceReservations.id,
                        spaceReservations.hora, spaceReservations.dia,
                        spaceReservations.fecha);
                arr[i] = spaceReser;
            }
            _local.setProgramacion(arr);
        }
        // The discount fields are copied one by one into a fresh Local.Discount. discountAmountMax
        // has no setter call here, so it is not transferred.
        if (localReserva.discount != null) {
            Local.Discount d = new Local.Discount();
            d.setId(localReserva.discount.id);
            d.setType(localReserva.discount.type);
            d.setName(localReserva.discount.name);
            d.setTerms(localReserva.discount.terms);
            d.setDiscountPercentage(localReserva.discount.discountPercentage);
            d.setDiscountAmount(localReserva.discount.discountAmount);
            d.setConsumptionMin(localReserva.discount.consumptionMin);
            d.setTypeCosumptionName(localReserva.discount.typeConsumptionName);
            _local.setDiscount(d);
        }
        return _local;
    }
}
