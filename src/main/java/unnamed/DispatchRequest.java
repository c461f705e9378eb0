package unnamed;

/** A request passed to AvatarLoader.dispatchRequest. */
public interface DispatchRequest {
}
