/*
 * Sends requests to a remote service for venue details, search listings, ratings, likes, comments
 * and opinions, and turns the JSON replies into model objects. Each public static method passes
 * its Bundle to the inherited requestService with a relative service path, parses the reply, and
 * maps the named keys onto domain types. A JSONException from a malformed or incomplete reply is
 * rethrown as a GatewayException, while an IOException passes through unchanged. getLocal also
 * replaces the static party-size option arrays held on MesaApp, so screens that read those arrays
 * see the values from the most recent venue loaded.
 */
package pe.selriza.server.gateway;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pe.selriza.R;
import pe.selriza.app.domain.ClsLocalPromotion;
import pe.selriza.app.domain.MSRecommend;
import pe.selriza.app.domain.experience.MSExperience;
import pe.selriza.client.MesaApp;
import pe.selriza.client.util.Utils;
import pe.selriza.server.Gateway;
import pe.selriza.server.GatewayException;
import pe.selriza.server.model.Comentario;
import pe.selriza.server.model.ItemBusqueda;
import pe.selriza.server.model.Local;
import pe.selriza.server.model.LocalFoto;
import pe.selriza.server.model.MaximoPersona;
import pe.selriza.server.model.Opinion;
import pe.selriza.server.model.Plato;

/**
 * Stateless collection of static calls; callers block on network I/O, so each call must run off
 * the UI thread, and any required key missing from a reply fails the whole call.
 */
public class LocalGateway extends Gateway{
	
	/**
	 * Returns the star value and the associated comment id joined by a hyphen, so a caller that
	 * needs both must split the string again; for example, Estrellas "4" and IdComentarioAsociado
	 * "17" give "4-17".
	 */
	public static String rating(Bundle parameters)
			throws IOException, GatewayException {
		try {
			
			String result = requestService("index.php/comentario/calificarLocal", parameters);
			
			JSONObject objResult = parseJSON(result);
	    	
			String estrellas = objResult.getString("Estrellas");
			String idComentarioAsociado = objResult.getString("IdComentarioAsociado");
			
			return estrellas + "-" + idComentarioAsociado;
			
		} catch (JSONException e) {
			throw new GatewayException(e);
		}
	}
	
	public static void like(Bundle parameters)
			throws IOException, GatewayException {
		try {
			
			String result = requestService("index.php/comentario/likeComentario", parameters);
			
			parseJSONLike(result);
			
		} catch (JSONException e) {
			throw new GatewayException(e);
		}
	}
	
	/**
	 * Unlike the other calls, this builds the JSONObject directly. An "error" key wins over
	 * everything else. If there is no error, "resultado" must exist: 0 throws with the server's
	 * "mensaje", and any other number returns normally.
	 */
	protected static void parseJSONLike(String jsonString)
			throws JSONException, GatewayException {

		JSONObject json = new JSONObject(jsonString);

		if (json.has("error")) {
			throw new GatewayException(json.getString("error"));

		} else {
	    	
			int res = json.getInt("resultado");
			
			if (res == 0) {
				throw new GatewayException(json.getString("mensaje"));
			} 
			
		}

	}
	
	/**
	 * Reads the "Opiniones" array nested under the reply's "comentario" object, and the result has
	 * exactly one Opinion per array entry, in the order given.
	 */
	public static Opinion [] opiniones(Bundle parameters)
			throws IOException, GatewayException {
		try {
			
			String result = requestService("index.php/comentario/detalleComentario", parameters);
			
			// Writes the whole raw response to the Android log under the tag "opinion".
			Log.i("opinion","resp = "+result);
			
			JSONObject objResult = parseJSON(result);
			objResult = objResult.getJSONObject("comentario");
			
			JSONArray opiniones = objResult.getJSONArray("Opiniones");
			Opinion [] opiniones_array = new Opinion[opiniones.length()];
			JSONObject objOpinion;
			for(int i=0; i<opiniones.length(); i++){
				objOpinion = opiniones.getJSONObject(i);
				int id = objOpinion.getInt("Id");
				String opinion = objOpinion.getString("Opinion");
				String fechaRegistro = objOpinion.getString("FechaRegistro");
				String nombreUsuario = objOpinion.getString("NombreUsuario");
				String apellidoUsuario = objOpinion.getString("ApellidoUsuario");
				String meGusta = objOpinion.getString("TotalMeGusta");
				String me_gusta = objOpinion.getString("MeGusta");
				String ownned = objOpinion.getString("Owned");
				// Avatar is the only optional field here; a JSON null becomes an empty string. Any
				// other missing key aborts the entire list with a GatewayException.
				String avatar = (objOpinion.isNull("Avatar")) ? "" : objOpinion.getString("Avatar");
				opiniones_array[i] = new Opinion(id , opinion, fechaRegistro, nombreUsuario, apellidoUsuario, meGusta, me_gusta, ownned ,  avatar);
			}
			
			return opiniones_array;
			
		} catch (JSONException e) {
			throw new GatewayException(e);
		}
	}
	
	/**
	 * The request is made outside the try, so I/O and gateway errors from requestService reach the
	 * caller unwrapped. Only parsing failures are converted.
	 */
	public static Local getLocal(Bundle parameters , Context contexto)
			throws IOException, GatewayException {
		
		String response = requestService("index.php/cliente/getLocal", parameters);

		try {

			JSONObject objResult = parseJSON(response);
			
			JSONObject objLocal = objResult.getJSONObject("local");

			int id = objLocal.getInt("Id");
			String nombre = objLocal.getString("NombreRestaurante");
			String distrito = objLocal.getString("Distrito");
			String urlLocal = objLocal.getString("UrlLocal");
			String nombreTipoComida = objLocal.getString("NombreTipoComida");
			String rating = objLocal.getString("Rating");
			String anticipacion = objLocal.getString("Anticipacion");
			String anticipacion2 = objLocal.getString("Anticipacion2");
			// These four display options are read from the top-level reply, not from the nested
			// "local" object.
			String ShowOptionAdults = objResult.getString("ShowOptionAdults");
			String ShowOptionChildren = objResult.getString("ShowOptionChildren");
			String ShowOptionBabies = objResult.getString("ShowOptionBabies");
			String ShowOptionPets = objResult.getString("ShowOptionPets");
			// isNull is also true for an absent key, so a missing or null flag defaults to 0.
			int EcommerceAtencion = (objLocal.isNull("EcommerceAtencion")) ? 0 : objLocal.getInt("EcommerceAtencion");
			int EcommerceFlag = (objLocal.isNull("EcommerceFlag")) ? 0 : objLocal.getInt("EcommerceFlag");
			int ReservaFlag = (objLocal.isNull("ReservaFlag")) ? 0 : objLocal.getInt("ReservaFlag");
			float r = 0;
			// An empty rating string means 0; anything else goes through Utils.parseFloat.
			if(rating.length() == 0){
				r = 0;
			}else{
				r = Utils.parseFloat(rating);
			}

			String precioPromedio = objLocal.getString("PrecioPromedio");
			String foto = objLocal.getString("Foto");
			String direccion = objLocal.getString("Direccion");
			String telefono = objLocal.getString("Telefono");
			double latitud = objLocal.getDouble("Latitud");
			double longitud = objLocal.getDouble("Longitud");
			String atencion = objLocal.getString("Atencion");
			String atencionMilPuntos = objLocal.getString("AtencionMilPuntos");
			String atencionQuinientosPuntos = objLocal.getString("AtencionQuinientosPuntos");
			String libroReservasPorZona = objLocal.getString("LibroReservasPorZona");
			String libroOrdenOpciones = objLocal.getString("LibroOrdenOpciones");
			String externalWidget = objLocal.getString("ExternalWidget");
			String cartaLocal = objLocal.getString("CartaLocal");
			
			JSONObject objLocalCalificacion = objResult.getJSONObject("LocalCalificacionUsuario");
			
			int comentarioAsociado = objLocalCalificacion.getInt("IdComentarioAsociado");
			
			Log.i("CartaLocal", "CartaLocal =" + cartaLocal);
			
			String paginaWeb = objLocal.getString("PaginaWeb");
			// The venue is marked as serving on site only when AtencionLocalId is exactly 0.
			boolean condicion = objLocal.getInt("AtencionLocalId") == 0;
			String imagenToque = objLocal.getString("ImagenToque");
			String toque = objLocal.getString("Toque");

			// Slot 0 holds the logo, slots 1-3 the presentation images
			int size = 4; 
			String presentacion[] = new String[size];
			presentacion[0] = "https://img.app-host.example/"+objLocal.getString("Logo");
			
			
			// Builds the party-size choices 1..MaximoPersonas. Index j holds the value j+1, and
			// only the first entry uses the singular label; for example, 3 yields entries for 1
			// (singular), 2 and 3 (plural, with the number filled in). A count of 0 gives empty
			// arrays.
			int maximosPersona = objResult.getInt("MaximoPersonas");
			
			MaximoPersona[] mp = new MaximoPersona[maximosPersona];
			// Built with the same count and the same labels as mp, but as a separate array, so
			// replacing an element in one does not affect the other.
			MaximoPersona[] mpShort = new MaximoPersona[objResult.getInt("MaximoPersonas")];
			for (int j = 0; j < maximosPersona; j++) {
				if(j==0){
					mp[j] = new MaximoPersona(1,contexto.getString(R.string.reserva_max_persona));
				}else{
					mp[j] = new MaximoPersona(j+1,contexto.getString(R.string.reserva_max_personas, String.valueOf(j+1)));
				}
				
				if(j==0){
					mpShort[j] = new MaximoPersona(1,contexto.getString(R.string.reserva_max_persona));
				}else{
					mpShort[j] = new MaximoPersona(j+1,contexto.getString(R.string.reserva_max_personas, String.valueOf(j+1)));
				}
			}
			
			// Global side effect: these static fields are replaced here, before the rest of the
			// reply is parsed, so they keep the new values even if a later key is missing and the
			// call throws.
			MesaApp.maximos = mp;
			MesaApp.maximosShort = mpShort;
			
			JSONArray presentaciones = objResult.getJSONArray("Presentacion");
			JSONObject objPresentaciones;
			// Slots 1-3 take entries 0-2 of "Presentacion". Any failure for a slot, such as a
			// short array or a missing Url, leaves that slot as an empty string; for example, two
			// entries leave slot 3 empty.
			for(int i=1; i < size; i++){
				try {
					objPresentaciones = presentaciones.getJSONObject(i - 1);
					String urlPre = objPresentaciones.getString("Url");
					presentacion[i] = "https://img.app-host.example/"+urlPre;
				}catch (Exception e) {
					presentacion[i] = "";
				}
			}
			
			// "platos" is required, and each photo path gets the image host prefix.
			JSONArray platos = objResult.getJSONArray("platos");
			ArrayList<Plato> platos_array = new ArrayList<Plato>(platos.length());
			JSONObject objPlatos;
			for (int i = 0; i < platos.length(); i++) {
				objPlatos = platos.getJSONObject(i);
				int pId = objPlatos.getInt("Id");
				String pNombre = objPlatos.getString("Nombre");
				String pFoto = objPlatos.getString("Foto");
				platos_array.add(new Plato(pId, pNombre, "https://img.app-host.example/"+pFoto));
			}

			ArrayList<ClsLocalPromotion> local_promotions;
			// A missing or null "Descuentos" gives an empty list rather than null, so
			// setLocalPromotions always receives a list.
			if (objResult.isNull("Descuentos") == false) {
				JSONArray local_promotions_array;
				local_promotions_array = objResult.getJSONArray("Descuentos");
				local_promotions = new ArrayList<ClsLocalPromotion>(local_promotions_array.length());
				JSONObject objDescuento;
				for (int i = 0; i < local_promotions_array.length(); i++) {
					objDescuento = local_promotions_array.getJSONObject(i);
					String dTexto = objDescuento.getString("Texto");
					String dLogoUrl = objDescuento.getString("LogoUrl");
					String dColor = objDescuento.getString("Color");
					String dNombre = objDescuento.getString("Nombre");
					String dDscto = objDescuento.getString("Dscto");
					local_promotions.add(new ClsLocalPromotion(dTexto, dLogoUrl, dColor, dNombre, dDscto));
				}
			}else{
				local_promotions = new ArrayList<ClsLocalPromotion>();
			}

			ArrayList<Integer> sentimientos;
			// The favourite ids are taken as ints; a missing or null key gives an empty list.
			if(objResult.isNull("FavoritosIds") == false){
				JSONArray sentimientos_array;
				sentimientos_array = objResult.getJSONArray("FavoritosIds");
				sentimientos = new ArrayList<Integer>(sentimientos_array.length());
				for (int i = 0; i < sentimientos_array.length(); i++) {
					sentimientos.add(sentimientos_array.getInt(i));
				}
			}else{
				sentimientos = new ArrayList<Integer>();
			}

			// Both "LocalesRecomendados" and "comentarios" are required, and each element is
			// handed whole to its model's JSON constructor.
			JSONArray locales_recomendados = objResult.getJSONArray("LocalesRecomendados");
			ArrayList<MSRecommend> locales_recomendados_array = new ArrayList<MSRecommend>(locales_recomendados.length());
			JSONObject objLocalesRecomendados;
			for (int i = 0; i < locales_recomendados.length(); i++) {
				objLocalesRecomendados = locales_recomendados.getJSONObject(i);
				locales_recomendados_array.add(new MSRecommend(objLocalesRecomendados));
			}
			JSONArray comentarios = objResult.getJSONArray("comentarios");
			ArrayList<Comentario> comentarios_array = new ArrayList<Comentario>(comentarios.length());
			JSONObject objComentarios;
			for (int i = 0; i < comentarios.length(); i++) {
				objComentarios = comentarios.getJSONObject(i);
				comentarios_array.add(new Comentario(objComentarios));
			}

			// The gallery is optional; each photo's id, Url and like count are kept as strings,
			// and the Url is stored without the image host prefix.
			ArrayList<LocalFoto> localFotos = new ArrayList<LocalFoto>();
			if(objResult.isNull("FotosGaleria") == false){
				JSONArray photosCollection = objResult.getJSONArray("FotosGaleria");
				for (int i = 0; i < photosCollection.length(); i++) {
					JSONObject objectItem = photosCollection.getJSONObject(i);
					String photoId = objectItem.getString("Id");
					String photoFoto = objectItem.getString("Url");
					String photoLikes = objectItem.getString("Likes");
					localFotos.add(new LocalFoto(photoId,photoFoto,photoLikes));
				}
			}
			Log.i("local","localFotos = "+localFotos.size());
			
			ArrayList<MSExperience> experiences = new ArrayList<MSExperience>();
			// Experiences are optional. Note that the constructor takes the price before the
			// currency, which is the reverse of the order in which they are read here.
			if(objResult.isNull("Experiencias") == false){
				JSONArray experiencesCollection = objResult.getJSONArray("Experiencias");
				for (int i = 0; i < experiencesCollection.length(); i++) {
					JSONObject objectItem = experiencesCollection.getJSONObject(i);
					String exId = objectItem.getString("Id");
					String exTitulo = objectItem.getString("Titulo");
					String exTexto = objectItem.getString("Detalle");
					String exFoto = objectItem.getString("Foto");
					String exMoneda = objectItem.getString("Moneda");
					String exPrecio = objectItem.getString("Precio");
					String exDescuento = objectItem.getString("Descuento");
					experiences.add(new MSExperience(exId,exTitulo,exTexto,exFoto,exPrecio,exMoneda,exDescuento));
				}
			}
			
			
			// Rating uses the parsed float r. The main image and the about image get the image
			// host prefix here, and the logo got it earlier in presentacion[0].
			Local local = new Local(id, nombre,distrito, nombreTipoComida, r, precioPromedio);
			local.setUrlLocal(urlLocal);
			local.setImagenPrincipal("https://img.app-host.example/"+foto);
			local.setDireccion(direccion);
			local.setAnticipacion(anticipacion);
			local.setAnticipacion2(anticipacion2);
			local.setTelefono(telefono);
			local.setExternalWidget(externalWidget);
			local.setLatitud(latitud);
			local.setLongitud(longitud);
			local.setHorarioAtencion(atencion);
			local.setAtencionMilPtos(atencionMilPuntos);
			local.setAtencionQuiPtos(atencionQuinientosPuntos);
			local.setPaginaWeb(paginaWeb);
			local.setAtencionEnLocal(condicion);
			local.setCartaLocal(cartaLocal);
			local.setImagenAcercaDe("https://img.app-host.example/"+imagenToque);
			local.setAcercaDe(toque);
			local.setComentarioAsociado(comentarioAsociado);
			local.setPresentacion(presentacion);
			local.setPlatos(platos_array);
			local.setLocalPromotions(local_promotions);
			local.setSentimientos(sentimientos);
			local.setLocalFotos(localFotos);
			local.setExperiences(experiences);
			
			local.setEcommerceAtencion(EcommerceAtencion);
			local.setEcommerceFlag(EcommerceFlag);
			local.setReservaFlag(ReservaFlag);
			local.setShowOptionAdults(ShowOptionAdults);
			local.setShowOptionChildren(ShowOptionChildren);
			local.setShowOptionBabies(ShowOptionBabies);
			local.setShowOptionPets(ShowOptionPets);
			
			local.setLibroReservasPorZona(libroReservasPorZona);
			local.setLibroOrdenOpciones(libroOrdenOpciones);
			
			local.setRecommends(locales_recomendados_array);
			
			// Both Descuento and BotonReserva are optional objects; they are set only when present
			// and non-null, otherwise the setters are not called.
			if(objResult.has("Descuento") && !objResult.isNull("Descuento")){
				local.setDiscount(new Local.Discount(objResult.getJSONObject("Descuento")));
			}
			
			if(objResult.has("BotonReserva") && !objResult.isNull("BotonReserva")){
				local.setBotonReserva(new Local.BotonReserva(objResult.getJSONObject("BotonReserva")));
			}
			
			// optJSONArray returns null when the key is absent or is not an array, so in that case
			// the schedule setter is skipped.
			JSONArray programacionJson = objResult.optJSONArray("Programacion");
			if(programacionJson!=null) {
				local.setProgramacion(MainGateway.parseHorarios(programacionJson));
			}
			
			// Read last, but required: if the key is missing, the whole venue load fails even
			// after the steps above have run, including the update of the MesaApp statics.
			String mensajeHorarios = objLocal.getString("DescripcionAtencionLocal");
			local.setMensajeHorarios(mensajeHorarios);
			
			local.setComentarios(comentarios_array);
			return local;
		} catch (JSONException e) {
			throw new GatewayException(e);
		}
	}
	
	/**
	 * Maps each search item to an ItemBusqueda; a null or missing LocalId becomes 0.
	 */
	public static ArrayList<ItemBusqueda> getListado(Bundle parameters)
			throws IOException, GatewayException {
		try {
			
			String result = requestService("index.php/cliente/listarBusqueda", parameters);
			JSONObject json = parseJSON(result);

			JSONArray items = json.getJSONArray("items");
			ArrayList<ItemBusqueda> listitems = new ArrayList<ItemBusqueda>(items.length());
			for (int i = 0; i < items.length(); i++) {
				JSONObject it = items.getJSONObject(i);
				int id = it.getInt("Id");
				String nombre = it.getString("Nombre");
				String tipo = it.getString("Tipo");
				int local = (it.isNull("LocalId")) ? 0 : it.getInt("LocalId");
				listitems.add(new ItemBusqueda(id, nombre, tipo, local));
			}
			
			return listitems;
		} catch (JSONException e) {
			throw new GatewayException(e);
		}
	}
	
	/**
	 * Each venue row is parsed by MainGateway.parseLocalLista; the logo comes from a separate
	 * "ImagenLogo" key and gets the image host prefix.
	 */
	public static ArrayList<Local> buscarLocales(Bundle parameters)
			throws IOException, GatewayException {
		try {
			
			String response = requestService("index.php/cliente/listado", parameters);
			JSONObject objResult = parseJSON(response);

			JSONArray locales = objResult.getJSONArray("locales");
			ArrayList<Local> locales_array = new ArrayList<Local>(locales.length());
			JSONObject mLocal;
			for (int i = 0; i < locales.length(); i++) {
				mLocal = locales.getJSONObject(i);
				String ImagenLogo = mLocal.getString("ImagenLogo");
				Local l = MainGateway.parseLocalLista(mLocal);
				l.setImagenLogo("https://img.app-host.example/"+ImagenLogo);
				locales_array.add(l);
			}
			
			return locales_array;
		} catch (JSONException e) {
			throw new GatewayException(e);
		}
	}
	
	/**
	 * Returns the raw body from connect with no JSON parsing, so it never throws GatewayException.
	 */
	public static String getRoute(String destination) throws IOException  {
        return connect(destination, null);
    }
	
	/**
	 * Follows the same error rules as parseJSONLike, but "mensaje" is read before "resultado" is
	 * checked, so it must be present even on success, and it becomes either the returned text or
	 * the exception message.
	 */
	public static String setComment(Bundle parameters)
			throws IOException, GatewayException {
		try {
			
			String result = requestService("index.php/comentario/realizarComentario", parameters);
			
			JSONObject json = new JSONObject(result);
			if (json.has("error")) {
				throw new GatewayException(json.getString("error"));

			} else {
		    	
				int res = json.getInt("resultado");
				String message = json.getString("mensaje");
				
				if (res == 0) {
					throw new GatewayException(message);
				} else {
					return message;
				}
				
			}
		} catch (JSONException e) {
			throw new GatewayException(e);
		}
	}
	
	/**
	 * The reply supplies only the status; the returned text, and the exception text when resultado
	 * is 0, come from the app's string resource rather than from the server.
	 */
	public static String setOpinion(Bundle parameters)
			throws IOException, GatewayException {
		try {
			
			String result = requestService("index.php/comentario/agregarOpinion", parameters);
			JSONObject json = new JSONObject(result);
			if (json.has("error")) {
				throw new GatewayException(json.getString("error"));

			} else {
		    	
				int res = json.getInt("resultado");
				String message = MesaApp.getInstance().getApplicationContext().getString(R.string.mensaje_registrar_opinion);
				
				if (res == 0) {
					throw new GatewayException(message);
				} else {
					return message;
				}
				
			}
		} catch (JSONException e) {
			throw new GatewayException(e);
		}
	}

}
