/*
 * Exposes a single method returning a detail type string to callers.
 */
package pe.selriza.app.domain.experience;

public interface IExperienceDetail {
    String getDetailType();
}
