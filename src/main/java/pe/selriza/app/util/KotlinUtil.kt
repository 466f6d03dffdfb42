/*
 * Companion helper that capitalizes the first character of a word.
 */
package pe.selriza.app.util

class KotlinUtil {

    companion object {

        fun capitalize(word: String) = word.capitalize()


    }
}
