package unnamed;

/** An event of a DRM session. */
public interface DrmEvent {
}
