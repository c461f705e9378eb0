package unnamed;

/** Metrics of a DRM engine. */
public interface DrmMetrics {
}
