/*
 * Holds one user's profile and account state as plain mutable fields, with a getter and a setter
 * for each. It does no validation, parsing or conversion of its own. Most values are kept as
 * strings, including points, credits, dates and the Prime fields, so any reading as a number or
 * date happens in the code that uses them. Only the activation flag and the nationality id are
 * primitives.
 */
package pe.selriza.server.model;

/**
 * The signed-in user as the session keeps it: profile data, session token, points and credits,
 * the Prime subscription state (strings as the server sends them) and the nationality id.
 */
public class Usuario {

    /**
     * Every String field stays null until its setter runs or the three-argument constructor fills
     * it; nothing here supplies a default.
     */
    private String nombre;
    private String apellido;
    private String email;
    private String celular;
    private String telefono;
    private String direccion;
    private String sexo;
    /**
     * Nothing in this class clears the token; it changes only through setToken or a new instance.
     */
    private String token;
    private String avatar;
    /**
     * Points and credits are text, not numbers, so comparing or adding them needs parsing first. A
     * null or non-numeric value is stored and returned unchanged.
     */
    private String points;
    private String credits;
    private String dni;
    private String usuarioId;
    /**
     * Birth and anniversary dates are stored exactly as given. This class imposes no format, so
     * whoever reads them must agree on one with whoever sets them.
     */
    private String fechaNacimiento;
    private String fechaAniversario;
    /**
     * The Prime fields keep flag-like values, such as cancellation and auto-renewal, as strings
     * too. Checking one of them means comparing text rather than reading a boolean, and an unset
     * one is null.
     */
    private String mesaPrime;
    private String mesaPrimeSuscription;
    private String mesaPrimeSuscriptionCancel;
    private String mesaPrimeProximaFechaPago;
    private String mesaPrimeUltimaFechaPago;
    private String mesaPrimeActivoHastaFecha;
    private String mesaPrimeAutoRenovacion;
    private String mesaPrimeCampana;
    /**
     * A new instance starts with activado false and nacionalidad 0, Java's defaults, until the
     * setters change them. An unset nationality therefore reads as 0.
     */
    private boolean activado;
    private int nacionalidad;

    /**
     * Leaves every field at its default, so an instance can be filled field by field through the
     * setters.
     */
    public Usuario() {
    }

    /**
     * Sets only name, surname and e-mail; token, points, Prime state and the other strings stay
     * null, activado false and nacionalidad 0.
     */
    public Usuario(String nombre, String apellido, String email) {
        this.nombre = nombre;
        this.apellido = apellido;
        this.email = email;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getApellido() {
        return apellido;
    }

    public void setApellido(String apellido) {
        this.apellido = apellido;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCelular() {
        return celular;
    }

    public void setCelular(String celular) {
        this.celular = celular;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public String getDireccion() {
        return direccion;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    public String getSexo() {
        return sexo;
    }

    public void setSexo(String sexo) {
        this.sexo = sexo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getCredits() {
        return credits;
    }

    public void setCredits(String credits) {
        this.credits = credits;
    }

    public String getDni() {
        return dni;
    }

    public void setDni(String dni) {
        this.dni = dni;
    }

    public String getUsuarioId() {
        return usuarioId;
    }

    public void setUsuarioId(String usuarioId) {
        this.usuarioId = usuarioId;
    }

    public String getFechaNacimiento() {
        return fechaNacimiento;
    }

    public void setFechaNacimiento(String fechaNacimiento) {
        this.fechaNacimiento = fechaNacimiento;
    }

    public String getFechaAniversario() {
        return fechaAniversario;
    }

    public void setFechaAniversario(String fechaAniversario) {
        this.fechaAniversario = fechaAniversario;
    }

    public String getMesaPrime() {
        return mesaPrime;
    }

    public void setMesaPrime(String mesaPrime) {
        this.mesaPrime = mesaPrime;
    }

    public String getMesaPrimeSuscription() {
        return mesaPrimeSuscription;
    }

    public void setMesaPrimeSuscription(String mesaPrimeSuscription) {
        this.mesaPrimeSuscription = mesaPrimeSuscription;
    }

    public String getMesaPrimeSuscriptionCancel() {
        return mesaPrimeSuscriptionCancel;
    }

    public void setMesaPrimeSuscriptionCancel(String mesaPrimeSuscriptionCancel) {
        this.mesaPrimeSuscriptionCancel = mesaPrimeSuscriptionCancel;
    }

    public String getMesaPrimeProximaFechaPago() {
        return mesaPrimeProximaFechaPago;
    }

    public void setMesaPrimeProximaFechaPago(String mesaPrimeProximaFechaPago) {
        this.mesaPrimeProximaFechaPago = mesaPrimeProximaFechaPago;
    }

    public String getMesaPrimeUltimaFechaPago() {
        return mesaPrimeUltimaFechaPago;
    }

    public void setMesaPrimeUltimaFechaPago(String mesaPrimeUltimaFechaPago) {
        this.mesaPrimeUltimaFechaPago = mesaPrimeUltimaFechaPago;
    }

    public String getMesaPrimeActivoHastaFecha() {
        return mesaPrimeActivoHastaFecha;
    }

    public void setMesaPrimeActivoHastaFecha(String mesaPrimeActivoHastaFecha) {
        this.mesaPrimeActivoHastaFecha = mesaPrimeActivoHastaFecha;
    }

    public String getMesaPrimeAutoRenovacion() {
        return mesaPrimeAutoRenovacion;
    }

    public void setMesaPrimeAutoRenovacion(String mesaPrimeAutoRenovacion) {
        this.mesaPrimeAutoRenovacion = mesaPrimeAutoRenovacion;
    }

    public String getMesaPrimeCampana() {
        return mesaPrimeCampana;
    }

    public void setMesaPrimeCampana(String mesaPrimeCampana) {
        this.mesaPrimeCampana = mesaPrimeCampana;
    }

    public boolean isActivado() {
        return activado;
    }

    public void setActivado(boolean activado) {
        this.activado = activado;
    }

    public int getNacionalidad() {
        return nacionalidad;
    }

    public void setNacionalidad(int nacionalidad) {
        this.nacionalidad = nacionalidad;
    }
}
