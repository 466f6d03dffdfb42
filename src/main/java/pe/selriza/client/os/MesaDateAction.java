/*
 * Lets a screen set a chosen date and read it back.
 */
package pe.selriza.client.os;

import java.util.Calendar;

public interface MesaDateAction {
	public void setCurrentDate(int year, int month, int day);
	public Calendar getCurrentDate();
}
