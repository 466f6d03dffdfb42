/*
 * Callback contract for an app version lookup, which ends with either an error message or the
 * resulting VersionApp.
 */
package pe.selriza.app.ui.activity.main.location.interfaces;

import pe.selriza.app.common.IBaseView;
import pe.selriza.app.domain.VersionApp;

public interface VersionView {


    interface GetVersionApp extends IBaseView {
        void getVersionAppError(String message);
        void getVersionAppSuccess(VersionApp versionApp);
    }
}
