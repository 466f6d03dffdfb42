/*
 * State of a network call, made of a loading flag and an error message that defaults to empty.
 */
package pe.selriza.mvvm.helper

data class NetworkStatus(
    val loading: Boolean,
    val messageError: String = ""
)
