package unnamed;

/** Receives the events of DRM sessions. */
public interface DrmEventListener {
}
