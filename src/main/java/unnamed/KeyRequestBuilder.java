package unnamed;

/** A DRM key request being built. */
public interface KeyRequestBuilder {
}
