package unnamed;

/** Resumed with the result of AvatarLoader.dispatchRequest. */
public interface ResumeCallback {
}
