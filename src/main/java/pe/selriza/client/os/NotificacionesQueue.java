/*
 * Most-recent-first list of strings stored in the array the caller supplies, with checks for
 * whether a value is among them.
 */
package pe.selriza.client.os;

public class NotificacionesQueue {	
	public static final int MAX_LENGTH = 15;	
	private String[] mElements;	
	
	public NotificacionesQueue(String[] arreglo){
		mElements = arreglo;	
	}	
	
	public void enqueue(String element){
		// Shifts every entry one slot toward the end, which drops the last one, then puts the new
		// element at index 0.
		for(int i = mElements.length - 1 ; i > 0 ; i--)	
		    mElements[i] = mElements[i-1];	
		
		mElements[0] = element;	 
	}
	
	public boolean contains(String value){
		for(int i = 0; i < mElements.length; i++){
			// Entries fill from the front, so the first null marks the end of the stored values.
			if(mElements[i] == null)
				return false;
			
			if(mElements[i].compareTo(value) == 0)
				return true;
		}
		return false;
	}
	
	public String[] toArray(){
		return mElements;
	}
}
