/*
 * One static Object shared across the process. Each setData call replaces the previous value.
 */
package pe.selriza.server.model;

public class DataHolder{

    private static Object data;

    public static void setData(Object data){
        DataHolder.data = data;
    }

    public static Object getData(){
        return data;
    }
}
