/*
 * Immutable pair of a media description and its long queue id.
 */
package unnamed;

public final class QueueItem {
    public final MediaDescriptionData description;
    public final long queueId;

    public QueueItem(MediaDescriptionData description, long queueId) {
        this.description = description;
        this.queueId = queueId;
    }
}
