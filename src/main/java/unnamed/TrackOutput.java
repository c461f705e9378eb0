package unnamed;

/** Receives the samples of one media track. */
public interface TrackOutput {
}
