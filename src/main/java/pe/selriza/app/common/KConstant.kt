/*
 * Holds two integer request codes, 1001 and 1002, as compile-time constants.
 */
package pe.selriza.app.common

class KConstant {
    companion object {
        const val REQUEST_CODE_PERMISSION_V1 = 1001
        const val REQUEST_CODE_PERMISSION_V2 = 1002
    }
}
