/*
 * Declares one method receiving an ArrayList of MSNotification. Other List implementations do not
 * match the parameter.
 */
package pe.selriza.app.ui.viewmodel;

import java.util.ArrayList;

import pe.selriza.app.common.IBaseView;
import pe.selriza.app.domain.notification.MSNotification;

public interface INotificationView extends IBaseView{
    void onSuccesNotification(ArrayList<MSNotification> notifications);
}
