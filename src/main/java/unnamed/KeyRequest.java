package unnamed;

/** A DRM key request. */
public interface KeyRequest {
}
