package pe.selriza.app.domain.pickup

/**
* Para agrupar los tipos de entrega.
* */
data class  MSGroupLocal(val groupId :Int,
                         val name :String,
                         val takeOut :Int,
                         val delivery :Int){
    /**
     * Only the name is rendered; the takeOut and delivery flags are left out.
     */
    override fun toString(): String {
        return name;
    }
}
